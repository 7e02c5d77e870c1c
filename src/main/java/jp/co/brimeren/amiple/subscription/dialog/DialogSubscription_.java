/*
 * Generated subclass that wires the dialog to its layout. The builder stores the title in the
 * arguments Bundle. onCreate makes this fragment's notifier current while init_ registers the
 * fragment and copies the argument into titleArg. onCreateView inflates the layout, then
 * onViewCreated fires the notifier, and onViewChanged looks up the title and button views,
 * attaches click handlers and finally calls afterView. onDestroyView drops the view references,
 * which are bound again on the next onViewChanged.
 */
package jp.co.brimeren.amiple.subscription.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.brimeren.amiple.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogSubscription_ extends DialogSubscription
    implements HasViews, OnViewChangedListener
{

    /**
     * This is the same key that the builder's title method and injectFragmentArguments_ spell out
     * literally, so all three must stay identical.
     */
    public final static String TITLE_ARG = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static DialogSubscription_.FragmentBuilder_ builder() {
        return new DialogSubscription_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments or no title key, titleArg keeps its previous value, which is null for
        // a fresh instance.
        if (args!= null) {
            if (args.containsKey("title")) {
                titleArg = args.getString("title");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null and no click handler gets attached.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so only the registration made in
        // init_ goes to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is used when it supplies a view; otherwise the layout is inflated
        // here without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_subscription, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        titleView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_tittle));
        View view_done = hasViews.internalFindViewById(R.id.tv_done);
        View view_dimiss = hasViews.internalFindViewById(R.id.tv_dimiss);
        View view_cancel = hasViews.internalFindViewById(R.id.tv_cancel);
        if (view_done!= null) {
            view_done.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubscribeClick();
                }

            });
        }
        if (view_dimiss!= null) {
            view_dimiss.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClick();
                }

            });
        }
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClick();
                }

            });
        }
        // This runs last so that titleView is already bound when the title is applied.
        afterView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogSubscription_.FragmentBuilder_, DialogSubscription>
    {


        @Override
        public DialogSubscription build() {
            // This always returns the generated subclass, since only that class copies the
            // arguments into titleArg and binds the views.
            DialogSubscription_ fragment_ = new DialogSubscription_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public DialogSubscription_.FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
