/*
 * Hosts one tab of the main screen. The "type_main_page_screen" argument picks which child goes
 * into MainPageContainer (event list, my page, timeline, messages or friends), and "category_id"
 * is passed to the event and timeline children. When the tab becomes visible it tracks some
 * screens and has the child rebuild the toolbar. Activity results and back-stack clearing are
 * passed down through the child fragment manager.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.repro.android.Repro;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.event_fragments.HomeListMyPage;

public class MainPageFragment extends AbstractFragment {

    /**
     * Defaults to "mypage_tag", but onCreate overwrites it whenever arguments exist.
     */
    private String mScreenTag = "mypage_tag";
    public AbstractFragment mFragmentCurrent;
    /**
     * The default -1 holds only without arguments; arguments lacking "category_id" give 0 through
     * getInt.
     */
    private int mCategoryId = -1;

    public String getmScreenTag() {
        return mScreenTag;
    }

    public static MainPageFragment newInstance(String prm_type_screen, int prm_category_id) {

        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        args.putString("type_main_page_screen", prm_type_screen);
        args.putInt("category_id", prm_category_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * popBackStackImmediate pops synchronously, so the count drops on each pass and the loop ends
     * with the child back stack empty.
     */
    public void backToParent() {
        while (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScreenTag = getArguments().getString("type_main_page_screen");
            mCategoryId = getArguments().getInt("category_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible: tab-specific tracking first, then the container's child
        // rebuilds the toolbar so it matches this tab.
        if (!hidden) {
            switch (mScreenTag) {
                case "friend_tag":
                    Log.d("Jdoe", "Click friend");
                    Repro.track("\u3010\u753b\u9762\u3011\u4ef2\u9593\u63a2\u3057\u30c8\u30c3\u30d7");
                    break;
                case "mypage_tag":
                    break;
                case "event_tag":
                    Log.d("Jdoe", "Click event");
                    Repro.track("\u3010\u753b\u9762\u3011\u30a4\u30d9\u30f3\u30c8\u4e00\u89a7");
                    break;
                case "chat_tag":
                    break;
                case "timeline_tag":
                    Log.d("Jdoe", "Click timeline");
                    Repro.track("\u3010\u753b\u9762\u3011\u30b3\u30df\u30e5\u30cb\u30c6\u30a3\u30c8\u30c3\u30d7");
                    break;
                default:
                    break;
            }


            // Reads the container rather than mFragmentCurrent, so a child added later to the
            // container is the one that builds the toolbar.
            AbstractFragment curFrag = (AbstractFragment) getChildFragmentManager()
                    .findFragmentById(R.id.MainPageContainer);

            curFrag.initTittleBar();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Builds the child for this tab; with an unknown tag, mFragmentCurrent is left unchanged.
        switch (mScreenTag) {
            case "event_tag":
                mFragmentCurrent = MainPageEventFragment.newInstance(mCategoryId);

                break;
            case "mypage_tag":
                mFragmentCurrent = HomeListMyPage.newInstance();
                break;
            case "timeline_tag":
                mFragmentCurrent = MainPageThreadFragment.newInstance(mCategoryId);
                break;
            case "chat_tag":
                mFragmentCurrent = MainPageMessageFragment.newInstance();
                break;
            case "friend_tag":
                mFragmentCurrent = MainPageFriendFragment.newInstance();
                break;
            default:
                break;


        }

        // After recreation the child fragment manager has already restored the child, so it is
        // adopted instead of a second one being added.
        AbstractFragment restored = (AbstractFragment) getChildFragmentManager()
                .findFragmentById(R.id.MainPageContainer);
        if (restored != null) {
            mFragmentCurrent = restored;
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.MainPageContainer, mFragmentCurrent).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the child in the container, and does nothing when the container is
        // empty.
        AbstractFragment curFrag = (AbstractFragment) getChildFragmentManager()
                .findFragmentById(R.id.MainPageContainer);
        if (curFrag != null) {
            curFrag.onActivityResult(requestCode, resultCode, data);
        }
    }
}
