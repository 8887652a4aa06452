/*
 * Binds each downloadable document row with its title, pid, download count and creation time. It
 * also drives the DownloadBinder that the caller passes in: start, pause, resume, cancel and
 * restart, with each call keyed by the file's URL. A download tap reports the document id with
 * postPoint, raises the shown count by one, and saves the file under a DUtil folder on external
 * storage. The file name comes from getFileName, which looks for a filename in the URL's response
 * headers and falls back to the URL's last path segment.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.XiaZaiDetalBean;
import com.welsarex.administrator.youjiazhang.unit.DownloadService;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DowmAdapter extends CommonAdapter<XiaZaiDetalBean.DataBean> {

    private DownloadService.DownloadBinder downloadBinder;
    /**
     * This is one flag for the whole adapter, and no line sets it back to false. After any download
     * tap, every later bind attaches the pause, resume, cancel and restart listeners.
     */
    private   boolean downloadStarted = false;

    public DowmAdapter(Context context, int layoutId, List<XiaZaiDetalBean.DataBean> datas, DownloadService.DownloadBinder downloadBinder) {
        super(context, layoutId, datas);
        this.downloadBinder  = downloadBinder;

    }

    @Override
    protected void convert(final ViewHolder viewHolder, final XiaZaiDetalBean.DataBean item, int position) {
        viewHolder.setText(R.id.down_title_tv, item.getTitle());

        viewHolder.setText(R.id.down_message, item.getPid());
        viewHolder.setText(R.id.dowm_num, "下载量：" + item.getView());

        String time = TimeUtils.getStrTime(String.valueOf(item.getCreate_time()));
        viewHolder.setText(R.id.dowm_time, time);

        final String url = item.getUrl();
        // Worked out on every bind, before any tap, by opening a connection to the URL and reading
        // its headers.
        final String fileName = getFileName(url);


        viewHolder.setOnClickListener(R.id.down_imag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // Set before notifyDataSetChanged, so the rebind that call causes attaches the
                 // control listeners below to every row.
                 downloadStarted= true;

                postPoint(item.getId());
                // The count rises locally at once, for example 41 shows as 42, without waiting for
                // the reply to postPoint.
                item.setView(item.getView() + 1);
                viewHolder.setText(R.id.dowm_num, "下载量：" + item.getView());
                notifyDataSetChanged();
                // The task id is the current time in milliseconds cast to int, which keeps only
                // its low 32 bits.
                downloadBinder.startDownload(Environment.getExternalStorageDirectory() + "/DUtil/",fileName,
                             url,(int) System.currentTimeMillis());
            }
        });

        if (downloadStarted){
            viewHolder.setOnClickListener(R.id.pause, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadBinder.pauseDownload(url);
                }
            });
            viewHolder.setOnClickListener(R.id.resume, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadBinder.resumeDownload(url);

                }
            });
            viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadBinder.cancelDownload(url);

                }
            });
            viewHolder.setOnClickListener(R.id.restart, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadBinder.restartDownload(url);
                }
            });
        }


    }

    /**
     * Returns a name from the first header key whose values contain "filename", else the path's
     * last segment. For example, the value attachment; filename=docs/a.pdf is cut after "filename"
     * to "=docs/a.pdf", then after '=' to "docs/a.pdf", and lastPathSegment gives "a.pdf". It
     * returns null if the connection, the header map or its key set is null. An exception is
     * printed and leads to the fallback.
     */
    public static String getFileName(String path) {
        String filename = "";

        //是否已找到文件名的标志
        boolean isok = false;

        URL url = null;

        try {
            url = new URL(path);
            URLConnection conn = url.openConnection();
            if (conn == null) {
                return null;
            }
            Map<String, List<String>> hf = conn.getHeaderFields();
            if (hf == null) {
                return null;
            }

            Set<String> key = hf.keySet();
            if (key == null) {
                return null;
            }

            Iterator<String> itr = key.iterator();
            String skey = "";

            //循环Map直到有想要的内容为止
            do {
                //已经没有可循环的内容了
                if (!itr.hasNext()) {
                    break;
                }

                //检索下一个key值
                skey = itr.next();
                //根据key值得到相应的内容
                List<String> values = hf.get(skey);

                // Every value of the key is checked, so within one key the last matching value
                // wins; the do-while ends after the first key that had a match.
                for (String value : values) {
                    try {
                        // The header text is turned back into its ISO-8859-1 bytes and read again
                        // as GBK, so a name sent in GBK comes out as readable characters.
                        value = new String(value.getBytes("ISO-8859-1"),
                                "GBK");

                        int location = value.indexOf("filename");
                        //如果搜索到filename这个字符串
                        if (location >= 0) {
                            //截取该行
                            value = value.substring(location + "filename".length());
                            //继续截取想要的内容
                            filename = lastPathSegment(value.substring(value.indexOf("=") + 1));
                            isok = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } while (!isok);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached when a header ends right after '=' and gives an empty name; for example, a
        // path ending in a/b/report.doc gives report.doc.
        if (filename == null || "".equals(filename)) {
            filename = lastPathSegment(path.substring(path.lastIndexOf("/") + 1));
        }
        return filename;
    }

    /**
     * Keeps the text after the last '/' or '\\', for example "x\\y.txt" gives "y.txt"; with
     * neither, lastIndexOf is -1 and the whole name is kept. "." and ".." become empty.
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        String segment = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(segment) || "..".equals(segment)) {
            return "";
        }
        return segment;
    }

    /**
     * Reports one download of the document id; the reply is only printed and failures are ignored,
     * so the count shown locally is never corrected from it.
     */
    private void postPoint(int id) {

        RequestParams params = new RequestParams("http://app.example/api/saveDocMeans");
        params.addBodyParameter("id", String.valueOf(id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                System.out.println("///asdf/" + result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
