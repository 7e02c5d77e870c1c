/*
 * Hosts the login flow in loginContainer. The type_login_screen intent extra picks TopFragment for
 * LoginFragment.TYPE_TOP, and otherwise a LoginFragment that receives the type as an argument. The
 * fragment is added and put on the back stack only on a fresh start. A back press while a
 * TutorialFragment fills the container asks about exiting the app instead of going back.
 */
package jp.co.brimeren.amiple;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.LoginFragment;
import jp.co.brimeren.amiple.main_fragments.TopFragment;
import jp.co.brimeren.amiple.main_fragments.TutorialFragment;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;

public class LoginActivity extends AbstractActivity {

    public ArrayList<CategoryGenreData> mListHistoryCategory;

    @BindView(R.id.loginContainer) LinearLayout loginContainer;

    private int mTypeScreen = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // variables
        mTypeScreen = getIntent().getIntExtra("type_login_screen", LoginFragment.TYPE_LOGIN);
        // fragment: screen type 2 opens the top screen, the others the login screen
        AbstractFragment fragment;
        if(mTypeScreen == LoginFragment.TYPE_TOP){
            fragment = new TopFragment();
        }else{
            fragment = new LoginFragment();
            Bundle args = new Bundle();
            args.putInt("type_login_screen",mTypeScreen);
            fragment.setArguments(args);
        }
        // The fragment is built on every call but added only when there is no saved state, so a
        // restore does not place a second one in the container. Its back stack entry is named by
        // its class.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.loginContainer, fragment).addToBackStack(fragment.getClass().getName()).commit();
        }
        // setup content
        ButterKnife.bind(this);
    }

    @Override
    public void backActivity() {
        // Checks only the fragment now in the container, so the exit prompt shows just while the
        // tutorial is on top.
        if ((getSupportFragmentManager().findFragmentById(R.id.loginContainer) instanceof TutorialFragment)) {
            showAlertExitApp();
        } else {
            super.backActivity();
        }
    }
}
