/*
 * Renders the home screen's bottom menu as a RecyclerView list of MainBarList items and reports
 * taps through MainBarListener. It keeps two pieces of display state: the selected tab type and
 * the red-dot flag. Each setter rewrites one of them and rebinds every row through
 * notifyDataSetChanged. A row counts as selected when its type string equals selectedType; that
 * test picks which listener method a tap calls.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.MainBarList;

import java.util.List;

/**
 * 首页底部菜单
 */
public class MainBarAdapter extends RecyclerView.Adapter<MainBarAdapter.ViewHolder> {
    /**
     * Only the item whose type string is "8" can show the red dot, and only while hasRedDot is
     * true.
     */
    private static final String RED_DOT_TYPE = "8";
    private Context context;
    private List<MainBarList> list;
    /**
     * Kept as a String so it can be compared directly with MainBarList.getType(), which also
     * stores the type through String.valueOf.
     */
    private String selectedType;
    private boolean hasRedDot;
    private MainBarListener listener;

    public interface MainBarListener {
        void onItemClick(View view);

        void onItemReselect(View view);
    }

    /**
     * The tab types are compared as text. For example, showTag 3 becomes "3" and matches an item
     * built with type 3. The list must be non-null, because getItemCount and onBindViewHolder read
     * it directly.
     */
    public MainBarAdapter(int showTag, Context context, List<MainBarList> list, int templateId, boolean isFirst, boolean hasRedDot) {
        this.selectedType = String.valueOf(showTag);
        this.context = context;
        this.list = list;
        this.hasRedDot = hasRedDot;
    }

    public void setSelected(int type) {
        selectedType = String.valueOf(type);
        // Every row is rebound, so the old tab loses its selected state and the new tab gains it
        // in one pass.
        notifyDataSetChanged();
    }

    public void setRedDot(boolean hasRedDot) {
        this.hasRedDot = hasRedDot;
        notifyDataSetChanged();
    }

    public void setListener(MainBarListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainBarList item = list.get(position);
        // The result is captured at bind time. A tap therefore uses the selection as it was at the
        // last rebind, which is kept current by setSelected calling notifyDataSetChanged.
        boolean selected = selectedType.equals(item.getType());
        // An icon id of 0 means no icon was given, so the placeholder drawable is shown instead.
        holder.icon.setImageResource(item.getIcon() != 0 ? item.getIcon() : R.drawable.main_tab_placeholder);
        holder.title.setText(item.getTitle());
        // Selected state is set on the whole row, which lets state-list drawables or colours in
        // the item layout react to it.
        holder.itemView.setSelected(selected);
        holder.dot.setVisibility(hasRedDot && RED_DOT_TYPE.equals(item.getType()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Taps are ignored until setListener has been called.
            if (listener == null) {
                return;
            }
            // Tapping the tab that is already selected calls onItemReselect instead of
            // onItemClick.
            if (selected) {
                listener.onItemReselect(v);
            } else {
                listener.onItemClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        View dot;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.main_bar_icon);
            title = itemView.findViewById(R.id.main_bar_title);
            dot = itemView.findViewById(R.id.main_bar_dot);
        }
    }
}
