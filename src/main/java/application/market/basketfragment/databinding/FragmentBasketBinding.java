/*
 * Gives typed access to the basket screen's views under a ConstraintLayout root: a RecyclerView, a
 * SwipeRefreshLayout and one included layout. bind finds all three by id and then wraps the
 * included one with FragmentBaseBinding.bind, so callers reach its views through fragmentBase. A
 * missing child ends in a NullPointerException that names its id.
 */
package application.market.basketfragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.basketfragment.R;

public final class FragmentBasketBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView basketRec;

    @NonNull
    public final SwipeRefreshLayout basketRefresh;

    /**
     * This field is a nested binding, not a view. It is built over the subtree whose root has the
     * id fragment_base.
     */
    @NonNull
    public final FragmentBaseBinding fragmentBase;

    private FragmentBasketBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView basketRec, @NonNull SwipeRefreshLayout basketRefresh,
            @NonNull FragmentBaseBinding fragmentBase) {
        this.rootView = rootView;
        this.basketRec = basketRec;
        this.basketRefresh = basketRefresh;
        this.fragmentBase = fragmentBase;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root, which bind needs. When
        // attachToParent is true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_basket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBasketBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.basket_rec;
            RecyclerView basketRec = ViewBindings.findChildViewById(rootView, id);
            if (basketRec == null) {
                break missingId;
            }

            id = R.id.basket_refresh;
            SwipeRefreshLayout basketRefresh = ViewBindings.findChildViewById(rootView, id);
            if (basketRefresh == null) {
                break missingId;
            }

            id = R.id.fragment_base;
            // Looked up as a plain View because only its existence is checked here. Typing its
            // children is left to the nested binding.
            View fragmentBase = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBase == null) {
                break missingId;
            }
            // Called only after the included view is known to exist. Whatever
            // FragmentBaseBinding.bind throws goes straight to the caller, because the call is
            // outside the labeled block's break path.
            FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

            // The root must be a ConstraintLayout for this cast to succeed.
            return new FragmentBasketBinding((ConstraintLayout) rootView, basketRec, basketRefresh,
                    binding_fragmentBase);
        }
        // id holds whichever of the three ids failed last, and getResourceName gives its name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
