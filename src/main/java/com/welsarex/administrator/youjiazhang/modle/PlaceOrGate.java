/*
 * Response of a string code and a list of strings, exposed through getters only.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class PlaceOrGate {
    private String code;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
