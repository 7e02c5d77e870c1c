/*
 * Shows the genre list in a three-column grid through GenreListAdapter and sets a title bar with
 * its skip button hidden. onCreate starts genres as an empty list. onViewCreated registers the
 * listener and then either reattaches the existing adapter or builds a new one and pushes genres
 * into it. The fields are protected, so a subclass can fill genres and call updateGenreList.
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
import jp.co.brimeren.amiple.adapter.GenreListAdapter;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;

public class SelectCategoryFragment extends AbstractFragment implements View.OnClickListener, GenreListAdapter.CallBackGenreListener {

  @BindView(R.id.btnNext)
  protected Button btnNext;
  @BindView(R.id.rvCategory)
  protected RecyclerView rvCategory;

  protected ArrayList<CategoryGenreData> genres;
  protected GenreListAdapter genreAdapter;

  private void initListener() {
    btnNext.setOnClickListener(this);
  }

  /**
   * When the view is recreated but the fragment instance survives, the old adapter is reattached
   * with its data. The layout manager and initial data load run only on first creation.
   */
  private void initView() {

    if (genreAdapter != null) {
      rvCategory.setAdapter(genreAdapter);
    } else {
      genreAdapter = new GenreListAdapter(activity, false, SelectCategoryFragment.this);
      GridLayoutManager layout = new GridLayoutManager(activity, 3);
      rvCategory.setLayoutManager(layout);
      rvCategory.setAdapter(genreAdapter);
      // Hands the current genres list to the adapter, which is empty at this point unless
      // something filled it earlier.
      updateGenreList();
    }
  }

  /**
   * Builds a fresh title bar from layout_tittle, sets the genre title text, and hands it to the
   * activity with this fragment as the listener.
   */
  @Override protected void initTittleBar() {
    ViewGroup tittleBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
    TextView edtSearch = (TextView) tittleBar.findViewById(R.id.txtTittle);
    Button btnSkip = (Button) tittleBar.findViewById(R.id.btnSkip);
    // Invisible rather than gone, so the button still takes up its space in the title layout and
    // the title keeps its position.
    btnSkip.setVisibility(View.INVISIBLE);
    btnSkip.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    edtSearch.setText(R.string.txt_tittle_select_genre);
    activity.initTittleBar(tittleBar, this);
  }

  protected void updateGenreList() {
    genreAdapter.setListGenre(genres);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnBack:
        backActivity();
        break;
    }
  }

  @Override
  public void callBackClickOnItem(int position) {

  }

  @Override
  public void callBackRegisterCategory() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every onCreate starts a new empty list, so genres restart empty when the fragment is
    // recreated.
    genres = new ArrayList<>();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_select_category, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initListener();
    initView();
  }
}
