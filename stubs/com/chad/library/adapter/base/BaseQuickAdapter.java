// Stand-in for BRVAH's BaseQuickAdapter (com.chad.library:adapter): a RecyclerView adapter with header, footer and empty rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = -1, FOOTER = -2, EMPTY = -3;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface c_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    public interface a_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private LinearLayout headers, footers;
    private View emptyView;
    private OnItemClickListener itemListener;
    OnItemChildClickListener childListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public List<T> g() {
        return mData;
    }

    public void a(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void b(View header) {
        if (headers == null) headers = column(header.getContext());
        headers.addView(header);
        notifyDataSetChanged();
    }

    public void c(View header) {
        b(header);
    }

    public void d(View footer) {
        if (footers == null) footers = column(footer.getContext());
        footers.addView(footer);
        notifyDataSetChanged();
    }

    public void e(View footer) {
        if (footers != null) footers.removeView(footer);
        notifyDataSetChanged();
    }

    public void a(int layoutResId, ViewGroup parent) {
        emptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        a(layoutResId, parent);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnItemClickListener(final c_2 listener) {
        itemListener = listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.a(adapter, view, position);
            }
        };
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childListener = listener;
    }

    public void setOnItemChildClickListener(final a_2 listener) {
        childListener = listener == null ? null : new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                listener.a(adapter, view, position);
            }
        };
    }

    private static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }

    int headerRows() {
        return headers != null && headers.getChildCount() > 0 ? 1 : 0;
    }

    private int bodyRows() {
        // In BRVAH, once the empty view shows, the header and footer rows are dropped unless its
        // header-and-empty or footer-and-empty switches are on. In this stub they stay around the
        // empty row.
        return mData.isEmpty() && emptyView != null ? 1 : mData.size();
    }

    @Override
    public int getItemCount() {
        return headerRows() + bodyRows() + (footers != null && footers.getChildCount() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - headerRows();
        if (p < 0) return HEADER;
        if (p >= bodyRows()) return FOOTER;
        return mData.isEmpty() ? EMPTY : getDefItemViewType(p);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // BRVAH builds the holder as the adapter's own K subclass by reflection. This stub always
        // builds a plain BaseViewHolder and casts it to K.
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View special = viewType == HEADER ? headers : viewType == FOOTER ? footers : viewType == EMPTY ? emptyView : null;
        if (special != null) {
            if (special.getParent() != null) ((ViewGroup) special.getParent()).removeView(special);
            return (K) new BaseViewHolder(special);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headerRows();
                if (itemListener != null && position >= 0) itemListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() >= 0) convert(holder, mData.get(position - headerRows()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) < 0 ? ((GridLayoutManager) manager).getSpanCount() : 1;
                }
            });
        }
    }
}
