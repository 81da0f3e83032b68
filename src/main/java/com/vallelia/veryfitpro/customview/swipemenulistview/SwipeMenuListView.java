/*
 * Wraps any adapter set on it in MenuAdapter, which puts each inner row and the creator's buttons
 * side by side in a horizontal scroll view. The content is as wide as the list, so the buttons
 * start off screen and come into view when the row is scrolled left. Data changes of the inner
 * adapter are relayed through an observer, and a button tap scrolls the row shut before reporting.
 */
package com.vallelia.veryfitpro.customview.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * A ListView whose rows slide left to show the menu that the creator builds; a tap on a menu
 * button is reported with the row position and the button index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null passes straight through so the list can be cleared; any other adapter is wrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            // The list observes only the wrapper, so without this relay it would not redraw when
            // the inner data changes.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HorizontalScrollView row = (HorizontalScrollView) convertView;
            View oldContent = null;
            if (row == null) {
                row = new HorizontalScrollView(getContext());
                row.setHorizontalScrollBarEnabled(false);
                row.addView(new LinearLayout(getContext()));
            } else {
                // The previous inner row is handed back to the inner adapter for reuse.
                oldContent = ((LinearLayout) row.getChildAt(0)).getChildAt(0);
            }
            // Scrolled back so a recycled row never shows the previous row's open menu.
            row.scrollTo(0, 0);
            LinearLayout line = (LinearLayout) row.getChildAt(0);
            // Buttons are rebuilt on each bind because the creator fills a new menu every time.
            line.removeAllViews();
            View content = inner.getView(position, oldContent, line);
            // Before layout the list's width is 0, so the screen width is used for the content
            // instead.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            line.addView(content, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The content consumes the tap, so the click is replayed through
                    // performItemClick; the header count is added because position here excludes
                    // header views.
                    performItemClick(v, position + getHeaderViewsCount(), getItemId(position));
                }
            });
            if (menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    button.setTextColor(getResources().getColor(R.color.white));
                    // Zero means not set, leaving the button without text or background.
                    if (item.text != 0) {
                        button.setText(item.text);
                    }
                    if (item.background != 0) {
                        button.setBackgroundColor(getResources().getColor(item.background));
                    }
                    final int index = i;
                    final HorizontalScrollView swiped = row;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row closes before the listener runs; position here is the
                            // adapter position, with no header offset.
                            swiped.scrollTo(0, 0);
                            if (menuItemClickListener != null) {
                                menuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    // item.width is in pixels; with zero the button takes no space.
                    line.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                }
            }
            return row;
        }
    }
}
