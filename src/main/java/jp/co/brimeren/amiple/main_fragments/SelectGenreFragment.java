/*
 * Shows child genres in a four-column grid through GenreChildListAdapter, where some view types
 * take the whole row. It also sets a title bar with its skip button hidden. onCreate starts genres
 * empty, and onViewCreated registers the listener, then reattaches the existing adapter or builds
 * a new one with the grid and loads genres into it. Next calls onNextClick, which does nothing in
 * this class but is protected so a subclass can override it, as it can fill genres and call
 * updateGenreList.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.GenreChildListAdapter;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;

public class SelectGenreFragment extends AbstractFragment
    implements View.OnClickListener, GenreChildListAdapter.CallBackGenreChildListener {
  @BindView(R.id.btnNext)
  protected Button btnNext;
  @BindView(R.id.rvGenre)
  protected RecyclerView rvGenre;

  protected ArrayList<CategoryGenreData> genres;
  protected GenreChildListAdapter genreAdapter;

  private void initListener() {
    btnNext.setOnClickListener(this);
  }

  private void initView() {

    // Reuse keeps the adapter's data across view recreation. The span lookup and layout manager
    // are set only when the adapter is first built.
    if (genreAdapter != null) {
      rvGenre.setAdapter(genreAdapter);
    } else {
      genreAdapter = new GenreChildListAdapter(activity, false, false, SelectGenreFragment.this);
      final GridLayoutManager layout = new GridLayoutManager(activity, 4);
      // The lookup reads genreAdapter when the grid lays out, so the adapter must exist by then,
      // and it is built in the line before. In a four-span grid, items of any other type take one
      // span each, so four of them share a row. A type 2 or 4 item takes all four spans and gets a
      // row to itself.
      layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // view types 4 and 2 take the full row
          return (genreAdapter.getItemViewType(position) == 4
              || genreAdapter.getItemViewType(position) == 2) ? 4 : 1;
        }
      });
      rvGenre.setLayoutManager(layout);
      rvGenre.setAdapter(genreAdapter);
      // Pushes the list that onCreate started empty into the new adapter.
      updateGenreList();
    }
  }

  /**
   * Same title setup as the category screen: the genre title text with the skip button hidden but
   * still taking its space.
   */
  @Override protected void initTittleBar() {
    ViewGroup tittleBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
    TextView edtSearch = (TextView) tittleBar.findViewById(R.id.txtTittle);
    Button btnSkip = (Button) tittleBar.findViewById(R.id.btnSkip);
    btnSkip.setVisibility(View.INVISIBLE);
    btnSkip.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    edtSearch.setText(R.string.txt_tittle_select_genre);
    activity.initTittleBar(tittleBar, this);
  }

  protected void updateGenreList() {
    genreAdapter.setLstGenre(genres);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnBack:
        backActivity();
        break;
      // Next is routed through an overridable method, so a subclass can change what Next does
      // without touching this switch.
      case R.id.btnNext:
        onNextClick();
        break;
    }
  }

  protected void onNextClick() {

  }

  @Override public void callBackClickOnItem(int position) {

  }

  @Override public void callBackRegisterGenre() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each onCreate gives genres a new empty list, so a recreated fragment starts with no genres
    // until something fills them.
    genres = new ArrayList<>();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_select_genre, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initListener();
    initView();
  }
}
