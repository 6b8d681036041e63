/*
 * Fills a RecyclerView with one cell per Person in the given list, each cell an ImageView that
 * Glide loads from that Person's photo id. RecyclerTouchListener is added to the same
 * RecyclerView. It feeds intercepted touches to a GestureDetector and reports taps and long
 * presses to a ClickListener, passing the cell under the finger and its adapter position.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid cells of the wallpaper lists: one image a Person, three to a row.
 */
public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so counts and binds read whatever the list's owner has put in
     * it.
     */
    private List<Person> person_list;

    public SimpleRecyclerAdapter(List<Person> person_list) {
        this.person_list = person_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        // A third of the screen wide, in the screen's own proportions.
        view.setLayoutParams(new AbsListView.LayoutParams((int) MainActivity.width / 3, (int) MainActivity.height / 3));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // centerCrop fills the whole cell and cuts off whatever overflows it.
        Glide.with(MainActivity.activitynedir).load(person_list.get(position).getPhoto_id()).centerCrop().into(holder.photo);
    }

    @Override
    public int getItemCount() {
        return person_list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
        }
    }

    /**
     * position comes from getChildAdapterPosition, which can be RecyclerView.NO_POSITION (-1).
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns touches on the grid into taps and long presses on the cell under the finger.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector's onTouchEvent report the lifting of a tap
                    // as handled. onInterceptTouchEvent turns that into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses come from the detector's own timer, not from an intercepted
                    // event, so the cell is looked up again from the press's coordinates.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the short-circuit order, an event reaches the detector only when it lies
            // over a cell and a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Never intercepts, so scrolling and the cells' own touch handling go on as usual.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
