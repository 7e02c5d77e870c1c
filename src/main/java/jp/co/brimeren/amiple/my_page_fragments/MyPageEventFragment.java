/*
 * Shows a screen that lists events in a vertical RecyclerView under a title bar with only a back
 * action. onCreateView inflates the layout and binds mRVEvent. onViewCreated then adds an
 * item-click listener, a linear layout manager and a MyPageEventAdapter built from the host
 * activity. The back button returns to the previous screen through backActivity().
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.MyPageEventAdapter;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;

public class MyPageEventFragment extends AbstractFragment implements View.OnClickListener {

	@BindView (R.id.rvLstEvent)
	RecyclerView mRVEvent;

	public MyPageEventFragment ( ) {
	}

	@Override
	public void initTittleBar () {
		// The title bar is inflated without a parent and handed to the activity, which places it
		// and routes its clicks to this fragment's onClick.
		ViewGroup card        = (ViewGroup) activity.getLayoutInflater( ).inflate (R.layout.layout_tittle, null);
		TextView  tvTitle     = (TextView) card.findViewById(R.id.txtTittle);
		View      btnTittle   = card.findViewById(R.id.btnSkip);

		// INVISIBLE rather than GONE keeps the right-hand button's space, so the title text keeps
		// the same position as on screens that show it.
		btnTittle.setVisibility (View.INVISIBLE);
		tvTitle.setText (R.string.txt_main_page_event_tittle);
		activity.initTittleBar (card, this);
	}

	@Override
	public void onClick (View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				backActivity ();
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate (R.layout.fragment_my_page_list_event, container, false);
		// Binding must happen here, before onViewCreated reads mRVEvent.
		ButterKnife.bind (this, v);

		return v;
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated (view, savedInstanceState);

		final MyPageEventAdapter adapter = new MyPageEventAdapter (activity);
		// The click listener only writes the position, the adapter item id and the clicked view's
		// id to the debug log under the tag "LocPB".
		ItemClickSupport.addTo (mRVEvent)
					.setOnItemClickListener (new ItemClickSupport.OnItemClickListener() {
						@Override
						public void onItemClick (RecyclerView recyclerView, View v, int position, long id) {
							ShowLog.showLogDebug ("LocPB", "Item clicked position: " + position);
							ShowLog.showLogDebug ("LocPB", "Item clicked id: " + id);
							ShowLog.showLogDebug ("LocPB", "Item clicked child: " + v.getId());
						}
					});

		// Each item takes a full-width row in a single vertical column.
		LinearLayoutManager llm = new LinearLayoutManager (activity);
		mRVEvent.setLayoutManager (llm);
		mRVEvent.setAdapter (adapter);
	}

}
