/*
 * Genre picker for the event search screen, built on SelectGenreFragment. onCreate keeps the full
 * category_search list in mLstDataTemp and shows only the selected categories. On done, the genre
 * selections are written back into that full list, which goes to the target with request code 127.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.main_fragments.SelectGenreFragment;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;

public class EventSearchSelectGenreFragment extends SelectGenreFragment {

    /**
     * Full category list from the arguments; unselected categories stay in it untouched, and it is
     * what gets sent back.
     */
    private ArrayList<CategoryGenreData> mLstDataTemp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            mLstDataTemp = (ArrayList<CategoryGenreData>) this.getArguments().getSerializable("category_search");
            // With categories A (selected), B and C (selected), genres ends up holding new
            // instances built from A and C only.
            for (CategoryGenreData categoryGenreData : mLstDataTemp) {
                if (categoryGenreData.isSelected()) {
                    CategoryGenreData copy = new CategoryGenreData(categoryGenreData);
                    genres.add(copy);
                }
            }
        }
    }

    @Override
    protected void updateGenreList() {
        this.btnNext.setVisibility(View.VISIBLE);
        this.genreAdapter.setLstGenre(genres);
    }

    //-----SubActivity Method -----//
    @Override
    protected void initTittleBar() {
        TextView txtTittle;
        Button btnSkip;
        ViewGroup contentTittle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        txtTittle = (TextView) contentTittle.findViewById(R.id.txtTittle);
        btnSkip = (Button) contentTittle.findViewById(R.id.btnSkip);
        btnSkip.setText(R.string.txt_done);
        btnSkip.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        txtTittle.setText(R.string.txt_tittle_event_search_condition);
        activity.initTittleBar(contentTittle, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnNext:
            case R.id.btnSkip:
                if (getTargetFragment() != null) {
                    for (int i = 0; i < genres.size(); i++) {
                        // indexOf matches a displayed category to its source through
                        // CategoryGenreData.equals, since the displayed one is a separate
                        // instance.
                        int first = mLstDataTemp.indexOf(genres.get(i));
                        // Flags are copied by position, so both genre arrays must share one order,
                        // and the displayed array must be at least as long as the source's.
                        for (int j = 0; j < mLstDataTemp.get(first).getGenreData().length; j++) {
                            mLstDataTemp.get(first).getGenreData()[j].setIsSelected(genres.get(i).getGenreData()[j].isSelected());
                        }
                    }
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("category_search", mLstDataTemp);
                    getTargetFragment().onActivityResult(
                            127,
                            activity.RESULT_OK,
                            returnIntent);
                }
                // Back navigation happens whether or not a target is set.
                backActivity();
                break;
            default:
                break;
        }
    }

}
