/*
 * Shows the category master list as a three-column grid where the user picks categories, then
 * moves on to a genre screen or to favorites. onCreate reads a container id and a screen type from
 * the arguments, and setTypeLayout turns that type into flags for the title bar, the selection
 * mode and the right button. onViewCreated must build the adapter in loadDataToList before
 * InitView fills it, and in setting mode InitView first loads the user's saved categories.
 * Register and setting modes collect several choices and pass their ids forward, while select mode
 * opens the genre screen for a single tapped category.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.LoginActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.GenreListAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dao.GenreMasterDao;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenderModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

public class RegisterCategoryFragment extends AbstractFragment
    implements View.OnClickListener, GenreListAdapter.CallBackGenreListener {
  /**
   * Screen types, read from the type_genre_screen argument. A missing argument yields -1, which
   * matches no case in setTypeLayout, so the field defaults apply.
   */
  public static final int TYPE_REGISTER = 0;
  public static final int TYPE_SETTING = 1;
  public static final int TYPE_SELECT = 2;

  /**
   * Role of the right-hand title button, used both for its label in initTittleBar and for what
   * onClick does when it is pressed.
   */
  public enum TYPE_RIGHT_BUTTON {
    HIDE,
    SKIP,
    DONE,
    NEXT
  }

  @BindView(R.id.rvGenreMaster)
  RecyclerView mRVGenreLst;
  @BindView(R.id.btnBack)
  Button btnBack;
  @BindView(R.id.btnSkip)
  Button btnSkip;
  @BindView(R.id.pagingRegister)
  PagingView pagingRegister;
  @BindView(R.id.layoutRoot)
  LinearLayout layoutRoot;
  @BindView(R.id.layoutToolbar)
  LinearLayout layoutToolbar;
  private GenreMasterDao mDao;
  private GenreListAdapter mAdapter;
  /**
   * List shown in the grid. It stays null until InitView assigns masterCategoryList, so a non-null
   * value on a later view creation keeps the earlier selections.
   */
  private ArrayList<CategoryGenreData> mListGenre;

  /**
   * Screen flags, overwritten by setTypeLayout in onCreate; these defaults remain only when the
   * type matches no case.
   */
  private boolean isShowActionBar = false;
  private boolean isShowNextButton = false;
  private boolean isShowBackground = false;
  private boolean isSingleSelected = false;
  private boolean isGetOldSetting = false;
  private String textTittleScreen = "";
  private TYPE_RIGHT_BUTTON typeRightButton = TYPE_RIGHT_BUTTON.SKIP;

  /**
   * Container id from the arguments, used when opening the single-category genre screen.
   */
  private int ContainerId = -1;
  private int mTypeScreen = TYPE_REGISTER;

  /**
   * Full category list from Utility, loaded in onCreate; InitView marks saved choices directly on
   * these objects.
   */
  ArrayList<CategoryGenreData> masterCategoryList;

  /**
   * Builds the adapter from the current flags, so it must run after setTypeLayout. The adapter
   * itself is attached later by InitView.
   */
  private void loadDataToList() {
    mAdapter = new GenreListAdapter(activity, isShowNextButton, this);
    mAdapter.setTypeScreen(mTypeScreen);
    mAdapter.setIsSingleSelected(isSingleSelected);
    GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Every other type fills one cell. For example, a type-1 row followed by five items of
        // other types lays out as one full row, then rows of 3 and 2 cells.
        int spanSize = 1;
        int itemViewType = mAdapter.getItemViewType(position);
        // item view type 1 spans all three columns
        if (itemViewType == 1) {
          spanSize = 3;
        }
        return spanSize;
      }
    });
    mRVGenreLst.setLayoutManager(layoutManager);
  }

  private void setTypeLayout() {
    // Only register, setting and select have cases. Setting and select also replace the title text
    // and the right-button role, while register keeps the SKIP default.
    switch (mTypeScreen) {
      case TYPE_REGISTER:
        isShowActionBar = false;
        isShowNextButton = true;
        isShowBackground = true;
        isSingleSelected = false;
        isGetOldSetting = false;
        break;
      case TYPE_SETTING:
        isShowActionBar = true;
        isShowNextButton = true;
        isShowBackground = false;
        isSingleSelected = false;
        isGetOldSetting = true;
        textTittleScreen = activity.getString(R.string.setting_category_tittle);
        typeRightButton = TYPE_RIGHT_BUTTON.NEXT;
        break;
      case TYPE_SELECT:
        isShowActionBar = true;
        isShowNextButton = false;
        isShowBackground = false;
        isSingleSelected = true;
        isGetOldSetting = false;
        textTittleScreen = activity.getString(R.string.txt_tittle_select_genre);
        typeRightButton = TYPE_RIGHT_BUTTON.HIDE;
        break;
    }

  }

  /**
   * When the list is already set, this only re-attaches it. Otherwise setting mode defers
   * attachment until the saved categories arrive and returns early, while the other modes attach
   * the master list at once.
   */
  public void InitView(View view) {
    if (mListGenre == null) {
      if (isGetOldSetting) {
        HttpTask.HttpHandler callback = new HttpTask.HttpHandler() {
          @Override public void onPostSuccess(String url, String jsonRes) {
            CategoryGenderModel result = new BaseParcer().jsonParse(
                new CategoryGenderModel(), jsonRes);
            if (result.isExecuteSuccessAPI()) {
              for (int j = 0; j < result.getData().length; j++) {
                // indexOf matches by equals, so a saved entry marks the master item equal to it;
                // entries with no match are ignored.
                int index = masterCategoryList.indexOf(result.getData()[j]);
                if (index != -1) {
                  masterCategoryList.get(index).setSelected(true);
                }
              }
              mListGenre = masterCategoryList;
              mAdapter.setListGenre(mListGenre);
              mRVGenreLst.setAdapter(mAdapter);
            }
          }

          @Override public void onPostFailure(String url, String status) {

          }
        };
        new HttpTask(activity, callback, true, HttpTask.MethodTask.GET).execute(
            String.format(Constant.API_URL.CATEGORY_GENRE_OWN_CHILD, "self"));
        return;
      } else {
        mListGenre = masterCategoryList;
      }
    }
    mAdapter.setListGenre(mListGenre);
    mRVGenreLst.setAdapter(mAdapter);
  }

  @Override
  public void callBackClickOnItem(int position) {
    if (isSingleSelected) {
      gotoGenreChildScreen(position);
    }
  }

  @Override
  public void callBackRegisterCategory() {
    AbstractFragment fragment;
    int containId;
    // With no category chosen and the right button in the SKIP role, the flow jumps to favorites
    // in the login container. In setting mode the role is NEXT, so an empty choice still opens the
    // genre screen.
    if (mAdapter.getListCategoryChoose().size() <= 0 && typeRightButton == TYPE_RIGHT_BUTTON.SKIP) {
      fragment = new RegisterFavoriteFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("type_event_screen", RegisterFavoriteFragment.TYPE_REGISTER);
      fragment.setArguments(bundle);
      containId = R.id.loginContainer;
    } else {
      fragment = new RegisterGenreFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("type_genre_child_screen", mTypeScreen);
      bundle.putIntegerArrayList("CATEGORY_GENRE_NAME",
          mAdapter.getListCategoryChoose());
      fragment.setArguments(bundle);
      // Forwards this fragment's target and request code to the genre screen.
      fragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
      containId = containerId;
      // Only the genre path records the choice in the activity's history.
      updateHistoryCategory();
    }
    addToBackStack(containId, fragment);
  }

  public void gotoGenreChildScreen(int position) {
    // Passes the tapped category as a one-element id list; request code 109 is set only when this
    // fragment has a target.
    CategoryGenreData childCategory = mListGenre.get(position);
    ArrayList<Integer> listSelectChild = new ArrayList<Integer>();
    listSelectChild.add(childCategory.getCategory_id());
    AbstractFragment genreChildFragment = new RegisterGenreFragment();
    Bundle bundleChild = new Bundle();
    bundleChild.putInt("type_genre_child_screen", RegisterGenreFragment.TYPE_SELECT);
    bundleChild.putIntegerArrayList("CATEGORY_GENRE_NAME", listSelectChild);
    genreChildFragment.setArguments(bundleChild);
    if (getTargetFragment() != null) {
      genreChildFragment.setTargetFragment(getTargetFragment(), 109);
    }
    mAdapter.resetGenreOtherSelect(position);
    // Uses the container id read in onCreate, which is -1 when the argument was absent.
    addToBackStack(ContainerId, genreChildFragment);
  }

  @Override
  protected void initTittleBar() {
    // Only setting and select modes show the custom title bar; register mode keeps the layout's
    // own toolbar and background.
    if (!isShowActionBar) {
      return;
    }
    layoutToolbar.setVisibility(View.GONE);
    layoutRoot.setBackgroundColor(activity.getResources().getColor(R.color.white));
    ViewGroup customTittle =
        (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
    TextView txtTittle = (TextView) customTittle.findViewById(R.id.txtTittle);
    // This local btnSkip is the title bar's button and hides the bound field of the same name.
    Button btnSkip = (Button) customTittle.findViewById(R.id.btnSkip);
    btnSkip.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

    txtTittle.setText(textTittleScreen);
    switch (typeRightButton) {
      case HIDE:
        btnSkip.setVisibility(View.INVISIBLE);
        break;
      case SKIP:
        btnSkip.setText(R.string.skip);
        break;
      case NEXT:
        btnSkip.setText(R.string.next);
        break;
      case DONE:
        btnSkip.setText(R.string.txt_complete);
        break;
    }
    activity.initTittleBar(customTittle, RegisterCategoryFragment.this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnBack:
        backActivity();
        break;
      case R.id.btnSkip:
        // Behaviour depends on the right-button role set by setTypeLayout, not on the button's
        // label.
        switch (typeRightButton) {
          case HIDE:
            //do nothing
            break;
          case DONE:
            backActivity();
            break;
          case SKIP:
            AbstractFragment fragment = new RegisterFavoriteFragment();
            Bundle bundleFavorite = new Bundle();
            bundleFavorite.putInt("type_event_screen", RegisterFavoriteFragment.TYPE_REGISTER);
            fragment.setArguments(bundleFavorite);
            addToBackStack(R.id.loginContainer, fragment);
            break;
          case NEXT:
            ArrayList<Integer> listGenre = mAdapter.getListCategoryChoose();
            // Setting mode needs at least one chosen category before moving on; any other mode
            // proceeds even with an empty or null list.
            if ((mTypeScreen != TYPE_SETTING)
                || (listGenre != null && listGenre.size() > 0)) {
              AbstractFragment genreFragment = new RegisterGenreFragment();
              Bundle bundle = new Bundle();
              bundle.putInt("type_genre_child_screen", RegisterGenreFragment.TYPE_SETTING);
              bundle.putIntegerArrayList("CATEGORY_GENRE_NAME", listGenre);
              genreFragment.setArguments(bundle);
              genreFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
              addToBackStack(containerId, genreFragment);
            }
            break;
        }
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDao = new GenreMasterDao(activity);
    // Arguments are read before setTypeLayout, which depends on mTypeScreen and uses activity for
    // the title strings.
    if (getArguments() != null) {
      ContainerId = getArguments().getInt("container_id", -1);
      mTypeScreen = getArguments().getInt("type_genre_screen", -1);
    }
    setTypeLayout();
    masterCategoryList = Utility.getListMasterCategory(activity);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_register_genre, container, false);
    ButterKnife.bind(this, fragmentView);
    return fragmentView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Page views are tracked only for the registration flow.
    if (mTypeScreen == TYPE_REGISTER) {
      TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.REGISTER_CATEGORY);
    }

    btnBack.setOnClickListener(this);
    btnSkip.setOnClickListener(this);
    // These calls configure the paging view to show page 2 of TOTAL_PAGE_REGISTER with the given
    // cell sizes and colors.
    pagingRegister.set_cellSize(20);
    pagingRegister.set_cellSelectSize(26);
    pagingRegister.setTotalPage(Constant.TOTAL_PAGE_REGISTER);
    pagingRegister.moveToPage(2);
    pagingRegister.setColorNormal(
        activity.getResources().getColor(R.color.paging_register_color_normal));
    pagingRegister.setColorSelected(
        activity.getResources().getColor(R.color.paging_register_color_select));
    pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);

    // Order matters: InitView calls setListGenre on the adapter that loadDataToList creates.
    loadDataToList();

    InitView(view);
  }

  public void registerCategory() {
    // The genre screen and its arguments are built up front and pushed with request code 108 only
    // when the PUT succeeds.
    final RegisterGenreFragment genreFragment = new RegisterGenreFragment();
    final Bundle bundle = new Bundle();
    genreFragment.setArguments(bundle);
    genreFragment.setTargetFragment(getTargetFragment(), 108);
    HttpTask.HttpHandler callback = new HttpTask.HttpHandler() {

      @Override
      public void onPostSuccess(String url, String jsonRes) {
        BaseModel modelGenre = new BaseParcer().jsonParse(new BaseModel(), jsonRes);
        if (modelGenre.isExecuteSuccessAPI()) {
          addToBackStack(containerId, genreFragment);
        }
      }

      @Override
      public void onPostFailure(String url, String status) {

      }
    };
    HttpTask task = new HttpTask(activity, callback, true, HttpTask.MethodTask.PUT);

    ArrayList<Integer> listGenre = mAdapter.getListCategoryChoose();
    // Each chosen id is added as its own category_id[] parameter, so ids 3 and 7 give two such
    // parameters; an empty choice adds none.
    for (int i = 0; i < listGenre.size(); i++) {
      task.addParam("category_id[]", String.valueOf(listGenre.get(i)));
      bundle.putIntegerArrayList("CATEGORY_GENRE_NAME", listGenre);
    }

    task.execute(String.format(Constant.API_URL.USER_CATEGORY_GENRE, "self"));
  }

  public void registerGenreEventView() {
    String url = String.format(Constant.API_URL.EVENT_VIEW_GENRE, "self");
    HttpTask.HttpHandler callback = new HttpTask.HttpHandler() {

      @Override
      public void onPostSuccess(String url, String jsonRes) {
      }

      @Override
      public void onPostFailure(String url, String status) {

      }
    };
    HttpTask task = new HttpTask(activity, callback, false, HttpTask.MethodTask.PUT);

    // Sends every genre id of every master category, not only the chosen ones, along with the flag
    // parameters; the response is ignored.
    task.addParam("genre_search_flg", 1L);
    for (int i = 0; i < masterCategoryList.size(); i++) {
      GenreData[] genres = masterCategoryList.get(i).getGenreData();
      for (int j = 0; j < genres.length; j++) {
        task.addParam("genre_id[]", masterCategoryList.get(i).getGenreData()[j].getGenre_id());
      }
    }
    task.addParam("genre_serch_flg", 1L);
    //request to server api
    task.execute(url);
  }

  public void updateHistoryCategory() {
    // Does nothing outside LoginActivity, whose history list holds the categories chosen so far.
    if (this.activity instanceof LoginActivity) {
      LoginActivity mActivity = (LoginActivity) this.activity;
      ArrayList<CategoryGenreData> listCategory = mAdapter.getListCategoryDataChoose();
      if (mActivity.mListHistoryCategory == null) {
        mActivity.mListHistoryCategory = new ArrayList<CategoryGenreData>();
      }
      // Walks backwards so removing an entry does not shift the ones still to be checked.
      for (int i = mActivity.mListHistoryCategory.size() - 1; i >= 0; i--) {
        if (listCategory.indexOf(mActivity.mListHistoryCategory.get(i)) == -1) {
          mActivity.mListHistoryCategory.remove(i);
        }
      }
      // New categories are added with all their genres marked selected, while kept ones retain
      // their genre state. For example, history [A, B] and choice [B, C] end as [B, C], with only
      // C's genres set to selected.
      for (CategoryGenreData itemCategory : listCategory) {
        if (mActivity.mListHistoryCategory.indexOf(itemCategory) == -1) {
          GenreData[] listGenreArr = itemCategory.getGenreData();
          for (GenreData genreData : listGenreArr) {
            genreData.setIsSelected(true);
          }
          mActivity.mListHistoryCategory.add(itemCategory);
        }
      }
    }
  }
}
