/*
 * Shows each download as one list row and turns button taps into calls on the download service's
 * binder. onCreateViewHolder inflates a row and ViewHolder looks up its six views once.
 * onBindViewHolder fills those views from the Download at that position and wires the three
 * buttons to the binder, keyed by the download's URL. The adapter never refreshes itself, so a row
 * shows the values it read when it was last bound.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.unit.DownloadService;

import java.util.List;

/**
 * Rows of the download list: file name, progress, state and the pause, resume and cancel buttons,
 * over the service's own list.
 */
public class DownListAdapter extends RecyclerView.Adapter<DownListAdapter.ViewHolder> {

    /** Texts of DownloadService's states, in the order of their numbers. */
    private static final String[] STATES = {"下载中", "已暂停", "已完成", "已取消", "下载失败"};
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    private List<DownloadService.Download> downloads;
    private DownloadService.DownloadBinder downloadBinder;

    /**
     * The list is stored as given, not copied, so the adapter shows whatever its owner has put in
     * it by the next bind.
     */
    public DownListAdapter(Context context, List<DownloadService.Download> downloads, DownloadService.DownloadBinder downloadBinder) {
        this.context = context;
        this.downloads = downloads;
        this.downloadBinder = downloadBinder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.down_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the listeners below capture this row's download. A recycled holder gets
        // fresh listeners on each bind, so taps never reach the item it showed before.
        final DownloadService.Download download = downloads.get(position);
        holder.name.setText(download.getFile().getName());
        holder.progress.setProgress(download.getProgress());
        // getState() indexes STATES, so it must be 0 to 4 or this throws
        // ArrayIndexOutOfBoundsException. For example, state 1 with progress 40 gives the second
        // text followed by " 40%".
        holder.state.setText(STATES[download.getState()] + " " + download.getProgress() + "%");
        holder.pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command names the download by URL, not by position, so it still reaches the
                // right download if the list has shifted since this bind.
                downloadBinder.pauseDownload(download.getUrl());
            }
        });
        holder.resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadBinder.resumeDownload(download.getUrl());
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadBinder.cancelDownload(download.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count always matches the shared list's current size.
        return downloads.size();
    }

    /**
     * Holds the row's views so that binding does not call findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, state;
        ProgressBar progress;
        View pause, resume, cancel;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.down_list_name);
            progress = view.findViewById(R.id.down_list_progress);
            state = view.findViewById(R.id.down_list_state);
            pause = view.findViewById(R.id.pause);
            resume = view.findViewById(R.id.resume);
            cancel = view.findViewById(R.id.cancel);
        }
    }
}
