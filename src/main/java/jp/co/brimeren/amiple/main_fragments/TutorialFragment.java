/*
 * Shows a four-page swipeable image tutorial and then opens the main page. pageImageIds lists the
 * page images in order, and a FragmentPagerAdapter turns each one into a PlaceholderFragment. A
 * page-change listener moves the paging indicator to the selected page. The skip button and the
 * next button on the last page both call NextScreen with the screen type read from the arguments.
 * NextScreen starts MainPageActivity and clears the activity history.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;

import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class TutorialFragment extends AbstractFragment {
    /**
     * Drawable ids in page order; the adapter's page count is this list's size.
     */
    ArrayList<Integer> pageImageIds;
    /**
     * Read from the arguments in onCreate and passed on to MainPageActivity; it stays 0 when there
     * are no arguments.
     */
    private int typeScreen;
    @BindView(R.id.pagerTutorial)
    ViewPager mPagerTutorial;
    @BindView(R.id.pagingRegister)
    PagingView pagingRegister;
    @BindView(R.id.btnSkip)
    Button btnSkip;

    public void NextScreen(int typeScreen) {
        // Requests garbage collection and clears the image cache before leaving, then logs the tap
        // and opens the main page with the given type. Clearing the history afterwards removes the
        // earlier activities.
        System.gc();
        UniversalImageUtility.clearCached();
        Repro.track("【タップ】チュートリアル_アプリ利用開始");
        Intent intent = new Intent(activity, MainPageActivity.class);
        intent.putExtra("type_main_page_screen", typeScreen);
        activity.startActivity(intent);
        ActivityHistoryManager.deleteAllActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeScreen = getArguments().getInt("type_main_page_screen");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.TUTORIAL);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NextScreen(typeScreen);
            }
        });
        // Page order here is display order; index 3 is the last page, which getItem gives the next
        // button.
        pageImageIds = new ArrayList<>();
        pageImageIds.add(R.drawable.tutorial_page_1);
        pageImageIds.add(R.drawable.tutorial_page_2);
        pageImageIds.add(R.drawable.tutorial_page_3);
        pageImageIds.add(R.drawable.tutorial_page_4);
        TutorialPagerAdapter mPagerTutorialAdapter = new TutorialPagerAdapter(getChildFragmentManager());
        mPagerTutorial.setAdapter(mPagerTutorialAdapter);
        mPagerTutorial.addOnPageChangeListener(new TutorialPageChangeListener());

        // Indicator set up for four pages to match the four images. setTotalPage must change
        // whenever pageImageIds does.
        pagingRegister.set_cellSize(20);
        pagingRegister.set_cellSelectSize(26);
        pagingRegister.setTotalPage(4);
        pagingRegister.setColorNormal(activity.getResources().getColor(R.color.paging_register_color_normal));
        pagingRegister.setColorSelected(activity.getResources().getColor(R.color.paging_register_color_select));
        pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * One tutorial page: an image and a next button that is shown only when requested.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_IMAGE_RES_ID = "image_res_id";
        private static final String IS_SHOW_NEXT_BUTTON = "is_show_next_button";

        private OnItemClickListener mClickListener;

        /**
         * The image id and the button flag go into the arguments, which are kept across
         * recreation. The listener is only stored in a field.
         */
        public static PlaceholderFragment newInstance(int imageResId, boolean isShowNextButton, OnItemClickListener listener) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            fragment.setmClickListener(listener);
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_IMAGE_RES_ID, imageResId);
            args.putBoolean(IS_SHOW_NEXT_BUTTON, isShowNextButton);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.tutorial_page, container, false);
            ImageView imgTutorial = (ImageView) rootView.findViewById(R.id.imgTutorial);
            Button btnNext = (Button) rootView.findViewById(R.id.btnNext);
            imgTutorial.setImageResource(getArguments().getInt(ARG_SECTION_IMAGE_RES_ID));
            btnNext.setVisibility(getArguments().getBoolean(IS_SHOW_NEXT_BUTTON) ? View.VISIBLE : View.GONE);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page rebuilt by the fragment manager after recreation has only its
                    // arguments, so mClickListener is null. The click then goes straight to the
                    // parent TutorialFragment; if there is neither a listener nor such a parent,
                    // nothing happens.
                    if (mClickListener != null) {
                        mClickListener.onNextClick();
                    } else if (getParentFragment() instanceof TutorialFragment) {
                        TutorialFragment parent = (TutorialFragment) getParentFragment();
                        parent.NextScreen(parent.typeScreen);
                    }
                }
            });

            return rootView;
        }

        public void setmClickListener(OnItemClickListener mClickListener) {
            this.mClickListener = mClickListener;
        }

        public interface OnItemClickListener {
            void onNextClick();
        }
    }

    private class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the paging indicator in step with the page the ViewPager settles on.
            pagingRegister.moveToPage(position);
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the tutorial pages.
     */
    private class TutorialPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps created pages in the child fragment manager and calls getItem
         * only for positions it has not created yet.
         */
        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageImageIds.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 3, the last of the four pages, shows the next button; this index must
            // change if pages are added or removed. Each page's listener calls NextScreen with
            // typeScreen as it is at click time.
            return PlaceholderFragment.newInstance(pageImageIds.get(position), position == 3, new PlaceholderFragment.OnItemClickListener() {
                @Override
                public void onNextClick() {
                    NextScreen(typeScreen);
                }
            });
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return null;
        }
    }
}
