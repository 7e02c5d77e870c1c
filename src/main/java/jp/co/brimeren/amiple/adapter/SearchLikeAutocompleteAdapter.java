/*
 * Supplies search suggestions for an autocomplete field by querying a server as the user types and
 * handing the parsed results to a SearchFavoriteAdapter. The Filter's performFiltering runs on a
 * worker thread and starts an HTTP GET through loadLikeInformation. The handler callbacks replace
 * mResultList, and on success they post it to the UI thread so it reaches the other adapter, but
 * only while the last published constraint is non-empty. publishResults records that constraint
 * and resets the other adapter when the text is cleared. mTypeScreen chooses the endpoint, so
 * setTypeScreen should be called before filtering starts.
 */
package jp.co.brimeren.amiple.adapter;

import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;
import jp.co.brimeren.amiple.model.api_model.UserLikeModel;
import jp.co.brimeren.amiple.model.api_model.UserPerformModel;

public class SearchLikeAutocompleteAdapter extends ArrayAdapter<UserLikeData>
    implements Filterable {

  private static final String TAG = SearchLikeAutocompleteAdapter.class.getSimpleName();

  /**
   * Current suggestions, reassigned by the filter and by every HTTP callback and read by getCount
   * and getItem; it stays null until one of those has run.
   */
  private ArrayList<UserLikeData> mResultList;
  /**
   * A set of geo boundaries to which predictions should be restricted. Currently not used.
   */
  private LatLngBounds mBounds;
  //keyword search
  private CharSequence mConstraint;
  /**
   * Request in flight, if any; loadLikeInformation cancels it before starting the next one.
   */
  private HttpTask packageJsonTask;

  private AbstractActivity mActivity;
  private SearchFavoriteAdapter mAdapter;

  /**
   * Stays -1 until setTypeScreen is called; 1 selects the performer endpoint and any other value
   * the like endpoint.
   */
  private int mTypeScreen = -1;

  public SearchLikeAutocompleteAdapter(AbstractActivity mActivity, int textViewResourceId,
                                       LatLngBounds bounds, SearchFavoriteAdapter mAdapter) {
    super(mActivity, textViewResourceId);
    this.mActivity = mActivity;
    mBounds = bounds;
    this.mAdapter = mAdapter;
  }

  @Override
  public int getCount() {
    return mResultList.size();
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint clears the list without a request. FilterResults is returned empty
        // because the results arrive later through the HTTP handler, not through this return
        // value.
        if (constraint != null) {
          loadLikeInformation(constraint.toString());
        } else {
          mResultList = new ArrayList<>();
        }
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        mConstraint = constraint;
        // Clearing the text resets the other adapter, and the HTTP callbacks also skip their
        // update while the constraint is empty.
        if (constraint == null || constraint.length() == 0) {
          mAdapter.resetData();
        }
      }
    };
  }

  @Override
  public UserLikeData getItem(int position) {
    return mResultList.get(position);
  }

  public int getTypeScreen() {
    return mTypeScreen;
  }

  /**
   * Loads like or performer suggestions matching the search key.
   *
   * @param constraint search key
   */
  public void loadLikeInformation(String constraint) {
    HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
      public void onPostFailure(String requestUrl, String errorContent) {
        mResultList = new ArrayList<>();
      }

      public void onPostSuccess(String requestUrl, String json) {
        // The request URL shows which endpoint answered, so one handler serves both query types.
        if (Constant.API_URL.GET_PERFORM.equals(requestUrl)) {
          UserPerformModel model = new BaseParcer().jsonParse(new UserPerformModel(), json);
          if (model.isExecuteSuccessAPI() && model.getData() != null) {
            ArrayList<UserPerformModel.UserPerformData> list = new ArrayList<>(Arrays.asList(model.getData()));
            mResultList = new ArrayList<>();
            for (UserPerformModel.UserPerformData data : list) {
              UserLikeData dataLike = new UserLikeData();
              // Performer rows are turned into UserLikeData so both endpoints produce the same
              // list type; performer_id must be a numeric string or Integer.parseInt throws.
              dataLike.setLikeId(Integer.parseInt(data.getPerformer_id()));
              dataLike.setLikeName(data.getPerformer_name());
              mResultList.add(dataLike);
            }
            // The finished list reaches the other adapter through runOnUiThread, with the
            // constraint checked at that moment rather than when the request was sent.
            mActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if(mConstraint != null && mConstraint.length() > 0) {
                  mAdapter.setDataSearch(mResultList);
                }
              }
            });
          } else {
            mResultList = new ArrayList<>();
          }
        } else if (Constant.API_URL.GET_LIKE.equals(requestUrl)) {
          UserLikeModel model = new BaseParcer().jsonParse(new UserLikeModel(), json);
          if (model.isExecuteSuccessAPI() && model.getData() != null) {
            mResultList = new ArrayList<>(Arrays.asList(model.getData()));
            mActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if(mConstraint != null && mConstraint.length() > 0) {
                  mAdapter.setDataSearch(mResultList);
                }
              }
            });
          } else {
            mResultList = new ArrayList<>();
          }
        }
      }
    };


    // Dropping the previous task before creating the next keeps one request per adapter at a time.
    if (packageJsonTask != null) {
      packageJsonTask.cancel(true);
      packageJsonTask = null;
    }
    packageJsonTask = new HttpTask(mActivity, handler,
        false, HttpTask.MethodTask.GET);
    if(mTypeScreen == 1) {
      packageJsonTask.addParam("performer_name", constraint);
      packageJsonTask.execute(Constant.API_URL.GET_PERFORM);
    }
    else {
      packageJsonTask.addParam("likename", constraint);
      packageJsonTask.execute(Constant.API_URL.GET_LIKE);
    }
  }


  public void setBounds(LatLngBounds bounds) {
    mBounds = bounds;
  }

  public void setTypeScreen(int mTypeScreen) {
    this.mTypeScreen = mTypeScreen;
  }
}
