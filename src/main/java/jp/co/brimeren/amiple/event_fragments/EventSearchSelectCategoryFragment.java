/*
 * Category picker for the event search screen, built on SelectCategoryFragment. onCreate fills
 * genres from the category_search argument, updateGenreList shows them with the next button
 * hidden, and the done button returns the list to the target fragment with request code 126.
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
import jp.co.brimeren.amiple.main_fragments.SelectCategoryFragment;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;

public class EventSearchSelectCategoryFragment extends SelectCategoryFragment {

    @Override
    protected void updateGenreList() {
        // Only the title bar's done button finishes this screen; btnNext stays among the onClick
        // cases but is hidden.
        this.btnNext.setVisibility(View.GONE);
        this.genreAdapter.setListGenre(genres);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist they must hold the list under category_search; each entry is
        // rebuilt through the CategoryGenreData constructor before being added to genres.
        if (this.getArguments() != null) {
            @SuppressWarnings("unchecked")
            ArrayList<CategoryGenreData> itemCategoryGenres = (ArrayList<CategoryGenreData>) this.getArguments().getSerializable("category_search");
            for (CategoryGenreData itemCategoryGen : itemCategoryGenres) {
                CategoryGenreData copy = new CategoryGenreData(itemCategoryGen);
                genres.add(copy);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this fragment acts on next and skip.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnNext:
            case R.id.btnSkip:
                if (getTargetFragment() != null) {
                    for (int i = 0; i < genres.size(); i++) {
                        // resetGenreData is called on each selected category before the list is
                        // sent back.
                        if (genres.get(i).isSelected()) {
                            genres.get(i).resetGenreData();
                        }
                    }
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("category_search", genres);
                    getTargetFragment().onActivityResult(
                            126,
                            activity.RESULT_OK,
                            returnIntent);
                }
                // Back navigation happens even when no target is set.
                backActivity();
                break;
            default:
                break;
        }
    }

}
