/*
 * Shows a list of events as swipeable cards and sends row taps, open-icon taps and like toggles
 * back to the screen through ActionListener. The adapter inflates one layout per row and hands
 * each row's EventData, position and listener to the holder's own onBindViewHolder. That method
 * fills the texts, image and like state, then sets three click listeners. The listeners capture
 * this bind's data and position. A like tap changes the shared EventData object in place, so the
 * list and any later bind see the new count and flag.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socdm.d.adgeneration.utils.LogUtils;

import io.repro.android.Repro;

import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utils;

public class NearlyRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for a row tap, for a like or unlike, and for a tap on the open icon that also
     * carries the bound position. A null listener is allowed, and every callback is then skipped.
     */
    public interface ActionListener {
        void onItemClicked(EventData obj);
        void onItemLike(EventData obj);

        void onItemUnLike(EventData data);

        void onItemPositionClicked(EventData data, int position);
    }

    private Context context;
    private ActionListener listener;
    /**
     * The adapter keeps this list reference without copying it, so the count and rows follow
     * whatever the caller changes in it.
     */
    private List<EventData> eventData;

    public NearlyRvAdapter(List<EventData> eventData, Context context, ActionListener listener) {
        this.eventData = eventData;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return eventData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is an ItemVH because onCreateViewHolder builds only that type, so this
        // check never skips a row here.
        if (holder instanceof ItemVH) {
            ((ItemVH) holder).onBindViewHolder(context, eventData.get(position), position, listener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent without attaching supplies layout params, and RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_item_nearby, parent, false);
        return new ItemVH(v);
    }

    static class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.tv_event_name)
        TextView tvEventName;
        @BindView(R.id.tv_event_date)
        TextView tvEventDate;
        @BindView(R.id.tv_event_info)
        TextView tvEventInfo;
        @BindView(R.id.tv_event_place)
        TextView tvEventPlace;
        @BindView(R.id.iv_event)
        ImageView ivEvent;
        @BindView(R.id.tv_event_like_count)
        TextView tvEventLikeCount;
        @BindView(R.id.btn_curious)
        Button btnCurious;
        @BindView(R.id.iv_open_event)
        ImageView ivOpenEvent;

        public ItemVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which this bind method needs before it can touch any
            // view.
            ButterKnife.bind(this, itemView);
        }

        public void onBindViewHolder(final Context context, final EventData data, final int position, final ActionListener actionListener) {

            // Each card's width is the value from Utils.getWidth minus 70, set on its existing
            // layout params.
            rootView.getLayoutParams().width = Utils.getWidth(context) - 70;
            // Titles over 21 characters are cut to the first 21 plus "...". For example, a
            // 25-character title shows as 24 characters, and a 21-character title is shown whole.
            tvEventName.setText(data.getEventTitle().length() > 21 ? (data.getEventTitle().substring(0, 21) + "...") : data.getEventTitle());

            String string = "";
            try {
                // If start and end are equal, one date is shown. With start A and end B it shows
                // "A～B", and with an empty or null end it shows just A. A null start throws, the
                // exception is logged, and the empty string hides the date.
                if (data.getStartDate().equals(data.getEndDate())) {
                    string = data.getStartDate();
                }else{
                    string = data.getStartDate()+(TextUtils.isEmpty(data.getEndDate()) ? "" : "～" + data.getEndDate());
                }
            }catch (Exception e){
                LogUtils.d(e.getMessage());
            }

            if (string.isEmpty()) {
                tvEventDate.setVisibility(View.GONE);
            } else {
                tvEventDate.setVisibility(View.VISIBLE);
                tvEventDate.setText(string);
            }

            String info = "";
            // One venue or none shows the venue itself. More venues show the count between the
            // fixed prefix and suffix, so 3 venues shows the count 3 wrapped in them.
            if (data.getVenueCount() <= 1) info+= ""+data.getVenue(); else info+= ""+"全国"+data.getVenueCount()+"箇所";
            // The slash goes in only when both parts are non-empty: venue X with category Y gives
            // "X/Y", and an empty venue gives just "Y".
            info+= (TextUtils.isEmpty(info)||TextUtils.isEmpty(data.getCategoryName()) ?"":"/") + data.getCategoryName();

            if (info.isEmpty()) {
                tvEventInfo.setVisibility(View.GONE);
            } else {
                tvEventInfo.setVisibility(View.VISIBLE);
                tvEventInfo.setText(info);
            }

            // The address line appears only for a single-venue event that has an address, so
            // multi-venue cards never show one.
            if (data.getVenueCount() <= 1 && !TextUtils.isEmpty(data.getVenueAddressName())) {
                tvEventPlace.setText(data.getVenueAddressName());
                tvEventPlace.setVisibility(View.VISIBLE);
            } else {
                tvEventPlace.setVisibility(View.GONE);
            }

            UniversalImageUtility.displayImageEvent(data.getEventImage(), ivEvent, data.getCategoryName());

            tvEventLikeCount.setText(data.getCurious_count());
            // The colour and icon follow the like state at bind time, and the click handler below
            // keeps them in step with later taps.
            if (data.isCurious()) {
                tvEventLikeCount.setTextColor(context.getResources().getColor(R.color.txt_red_default));
                btnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic);
            } else {
                tvEventLikeCount.setTextColor(context.getResources().getColor(R.color.txt_gray_default));
                btnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
            }

            // The model is updated before the count is read back, so the label shows the new
            // count. After one tap the button is disabled until the next bind re-enables it.
            btnCurious.setEnabled(true);
            btnCurious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The branch reads the model at tap time, so repeated binds still toggle
                    // correctly. The like flag is stored as "0" or "1", and the count is changed
                    // before it is shown again.
                    if (data.isCurious()) {
                        tvEventLikeCount.setTextColor(context.getResources().getColor(R.color.txt_gray_default));
                        data.setCuriousCountDecrease();
                        data.setLike_curious("0");
                        tvEventLikeCount.setText(data.getCurious_count());
                        btnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
                        btnCurious.setEnabled(false);
                        if (actionListener != null) {
                            actionListener.onItemUnLike(data);
                        }
                    } else {
                        // reproイベント送付
                        Repro.track("【タップ】イベント気になる登録_全体");

                        // The like branch mirrors the unlike branch: red text, a raised count, the
                        // active icon and the button disabled, then onItemLike.
                        tvEventLikeCount.setTextColor(context.getResources().getColor(R.color.txt_red_default));
                        data.setCuriousCountIncrease();
                        data.setLike_curious("1");
                        tvEventLikeCount.setText(data.getCurious_count());
                        btnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic);
                        btnCurious.setEnabled(false);
                        if (actionListener != null) {
                            actionListener.onItemLike(data);
                        }
                    }
                }
            });

            ivOpenEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        // Sends the position captured when this row was bound, not a value read
                        // again at tap time.
                        actionListener.onItemPositionClicked(data, position);
                    }
                }
            });

            // A tap anywhere on the card that a child view does not handle opens the event through
            // onItemClicked.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onItemClicked(data);
                    }
                }
            });

        }
    }
}
