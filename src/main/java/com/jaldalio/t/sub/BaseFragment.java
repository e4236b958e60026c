/*
 * Gives home fragments one base for building views, tracking visibility, running tasks and opening
 * screens. A layout id from setLayout is inflated and bound before onBindView sees it. Resume,
 * pause, hidden changes and the user-visible hint all feed one supportVisible flag through
 * dispatchVisible, so subclasses get one callback per real change and lazy init on the first
 * visible one. Tasks go to SimpleOperation with this fragment as the delegate. Most open forms
 * forward to the host activity, which must be a BaseT.
 */
package com.jaldalio.t.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.http.HttpResult;
import com.android.util.SimpleOperation;
import com.android.util.TaskDelegate;
import com.jaldalio.t.BaseT;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Base of the home fragments. It inflates setLayout(), binds the views and calls onBindView;
 * it calls onLazyInitView the first time the fragment is visible, then onSupportVisible and
 * onSupportInvisible as it is shown and hidden. Tasks and screens run from the host activity.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, TaskDelegate {

    public static final String DEFAULT_HTTP_ERROR = BaseT.DEFAULT_HTTP_ERROR;

    /** The host screen; the subclasses set it in onAttach. */
    protected AdsT parentT;

    /**
     * Kept from onCreate so onLazyInitView, which may fire much later from onResume or a hint
     * change, still receives the creation bundle.
     */
    private Bundle savedState;
    /**
     * Set once and never cleared here, so lazy init runs at most once per fragment instance.
     */
    private boolean lazyInitDone;
    /**
     * The last state passed to the subclass; it starts false, so the first visible dispatch always
     * goes through.
     */
    private boolean supportVisible;

    /** The layout id, or null when the subclass builds its view in onCreateView itself. */
    protected Object setLayout() {
        return null;
    }

    /** Called with the inflated and bound root view. */
    protected void onBindView(Bundle savedInstanceState, View rootView) {
    }

    /** Called once, the first time the fragment is visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object layout = setLayout();
        // Anything but an Integer, null included, leaves view creation to the superclass, and then
        // neither ButterKnife binding nor onBindView happens.
        if (!(layout instanceof Integer)) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View root = inflater.inflate((Integer) layout, container, false);
        // Binding comes before onBindView so the subclass finds its bound fields already set.
        ButterKnife.bind(this, root);
        onBindView(savedInstanceState, root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment counts as visible only if it is not hidden and its hint is true; a
        // page whose hint is false stays invisible and gets no lazy init.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always reports invisible; if it was already invisible, dispatchVisible drops the
        // call.
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden change while not resumed is not dispatched; the next onResume works out the
        // state from isHidden.
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint matters only for a resumed, shown fragment; otherwise onResume or
        // onHiddenChanged settles it later.
        if (isResumed() && !isHidden()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    /**
     * Trace: first resume dispatches true, so the flag goes false to true, onLazyInitView runs and
     * then onSupportVisible; pause gives onSupportInvisible; the next resume gives only
     * onSupportVisible. Repeating the current state returns at once, so callbacks never double.
     */
    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                // Runs before onSupportVisible so the first visible callback sees the fragment
                // already initialised.
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    /** Hook for the clicks registered with addClickListener. */
    @Override
    public void onClick(View v) {
    }

    /** Makes this fragment the click listener of each view id under root. */
    public void addClickListener(View root, int... ids) {
        for (int id : ids) {
            View v = root.findViewById(id);
            // Ids with no view under root are skipped without error.
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        return null;
    }

    @Override
    public void taskDone(int id, HttpResult r) {
    }

    public void doTask(int id) {
        // Runs the task with the default progress text and no parameters.
        executeWeb(id, BaseT.DEFAULT_TASK_TEXT);
    }

    public void executeWeb(int id, String progressText, Object... params) {
        // Needs the fragment to be attached, since the host activity is passed along with this
        // fragment as the task delegate.
        SimpleOperation.execute(this, getActivity(), id, progressText, params);
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    private BaseT host() {
        // The cast fails with ClassCastException if the host activity is not a BaseT.
        return (BaseT) getActivity();
    }

    public void open(Class<?> c) {
        host().open(c);
    }

    public void open(Class<?> c, boolean finishSelf) {
        host().open(c, finishSelf);
    }

    public void open(Class<?> c, int requestCode) {
        // Takes the request-code path with no extras.
        open(c, requestCode, (Map<String, ?>) null);
    }

    public void open(Class<?> c, Map<String, ?> extras) {
        host().open(c, extras);
    }

    /** The request-code forms start from this fragment, so the result comes to its onActivityResult. */
    public void open(Class<?> c, int requestCode, Map<String, ?> extras) {
        // Started from the fragment rather than the host, so the result comes back to this
        // fragment; the intent is built against the host activity.
        startActivityForResult(BaseT.intentOf(getActivity(), c, extras), requestCode);
    }

    public void open(Class<?> c, String key, Object value) {
        host().open(c, key, value);
    }

    public void open(Class<?> c, String key, Object value, boolean finishSelf) {
        host().open(c, key, value, finishSelf);
    }

    public void open(Class<?> c, int requestCode, String key, Object value) {
        // Wraps the single pair in a one-entry map for the extras form.
        open(c, requestCode, one(key, value));
    }
}
