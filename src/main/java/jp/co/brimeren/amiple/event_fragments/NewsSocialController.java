/*
 * Runs the actions shared by news items: liking and unliking a post over HTTP, sharing it to
 * social networks, and opening its web page, thread or a user's profile in another activity. Like
 * and unlike keep the NewsData object current by writing the server's like count and good_id into
 * it. The good_id stored by likeMouth is the id unLikeMouth later deletes, so an unlike depends on
 * a like's result.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.text.TextUtils;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogShare;
import jp.co.brimeren.amiple.model.api_model.NewsData;
import jp.co.brimeren.amiple.model.api_model.PerformerSubData;
import jp.co.brimeren.amiple.model.api_model.ResultGoodModel;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;

/**
 * Holds the activity used to run HTTP tasks, show the share dialog and start other screens.
 */
public class NewsSocialController {

    AbstractActivity activity;

    /**
     * Receives the same NewsData object after the server's counts have been written into it.
     */
    public interface HttpPostListener {
        public void onPostSuccess(NewsData newsData);
    }

    public NewsSocialController(AbstractActivity activity) {
        this.activity = activity;
    }

    /**
     * 記事のmouth_idをサーバーへ送信してlikeを登録し、
     * レスポンスのいいね数とgood_idをnewsDataに反映する
     *
     * @param newsData
     * @param listener
     */
    public void likeMouth(final NewsData newsData
            , final HttpPostListener listener) {

        // Only success is handled; on failure newsData is left unchanged and the listener is not
        // called.
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {

                AdjustTrackingUtility.TrackingLike();

                ResultGoodModel resultGoodModel = new BaseParcer().jsonParse(new ResultGoodModel(), response);
                // is_good is set to the returned good_id as a string, which unLikeMouth later puts
                // into the delete URL.
                newsData.setGood_count(resultGoodModel.getGoodCount() + "");
                newsData.setIs_good(resultGoodModel.getGoodId() + "");
                if (listener != null) {
                    listener.onPostSuccess(newsData);
                }

            }

            @Override
            public void onPostFailure(String url, String response) {

            }

        };

        // A POST to the GOOD endpoint with post_type 1 and the post's mouth_id.
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.POST);

        httpTask.addParam("post_type", 1L);
        httpTask.addParam("mouth_id", newsData.getMouth_id());

        httpTask.execute(Constant.API_URL.GOOD);
    }

    /**
     * likeMouthで得たgood_idを指定してlikeを取り消す
     *
     * @param newsData
     * @param listener
     */
    public void unLikeMouth(final NewsData newsData, final HttpPostListener listener) {

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {

                ResultGoodModel resultGoodModel = new BaseParcer().jsonParse(new ResultGoodModel(), response);
                newsData.setGood_count(resultGoodModel.getGoodCount() + "");
                // Setting is_good to "0" marks the post as not liked, while the like count comes
                // from the server's response.
                newsData.setIs_good("0");
                if (listener != null) {
                    listener.onPostSuccess(newsData);
                }

            }

            @Override
            public void onPostFailure(String url, String response) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.DELETE);

        // The DELETE URL is built from GOOD_ID with the good_id currently stored in is_good.
        httpTask.execute(String.format(Constant.API_URL.GOOD_ID,
                newsData.getIs_good() /*likeMouthで得たgood_id */));

    }

    /**
     * ニュース記事のSNSシェア
     * @param newsData
     */
    public void onClickShareSNS(NewsData newsData){
        String stringMouth = newsData.getMouth_info();
        if(newsData.getMouth_info().indexOf("https://")>0){
            stringMouth = newsData.getMouth_info().substring(0,newsData.getMouth_info().indexOf("https://"));
        }
        String shareMess = stringMouth + newsData.getUrl();

        String hashtag = "";
        if (!TextUtils.isEmpty(newsData.getPerformer_name())) {
            // Hashtags are built as " #name" for the main performer and then each sub performer,
            // e.g. performer "A" with sub name "B" gives " #A #B". The loop reads
            // performer_sub_data directly, so that array must be present, though it may be empty.
            hashtag += " #" + newsData.getPerformer_name();
        }
        PerformerSubData[] performerSubData = newsData.getPerformer_sub_data();
        for (PerformerSubData data : performerSubData) {
            hashtag += " #" + data.getPerformerSubName();
        }

        shareMess += hashtag;
        // The second message is the same text and URL without the hashtags.
        String subMsg = stringMouth + newsData.getUrl();
        DialogShare mDialogShare = new DialogShare(activity, shareMess, subMsg);
        mDialogShare.setIsShowReport(false);
        mDialogShare.show();
    }

    /**
     * ニュース記事のWebページをSelectActivityで表示する
     * @param newsData
     */
    public void onClickToMouthInfo(NewsData newsData){
        // Opens SelectActivity in news web view mode with the news URL, title and the whole
        // NewsData.
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("type_select_screen", SelectActivity.TYPE_NEWS_WEB_VIEW);
        intent.putExtra("url_web_page", "" + newsData.getNews_url());
        intent.putExtra("tittle_web_page", newsData.getMouth_title());
        intent.putExtra("news_data", newsData);
        activity.startActivity(intent);
    }

    public void onClickToThreadInfo(NewsData newsData){
        // Opens SelectActivity on the timeline detail screen for this item's timeline id.
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
        intent.putExtra("timeline_id", "" + newsData.getTimeline_id());
        intent.putExtra("news_data", newsData);
        activity.startActivity(intent);
    }

    public void onClickToProfile(String userId){
        // Opens MyPageActivity on the other-user page for the given user id.
        Intent intentMyPage = new Intent(activity, MyPageActivity.class);
        intentMyPage.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
        intentMyPage.putExtra("user_id_view", userId);
        activity.startActivity(intentMyPage);
    }

}
