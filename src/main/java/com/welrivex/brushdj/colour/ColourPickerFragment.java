/*
 * Shows a bottom-anchored dialog with two horizontal colour strips, one for the background and one
 * for the neon colour, each fed by a ColourAdapter built from the same colours resource array.
 * onCreateView inflates the layout and binds its views through ButterKnife. It then sets up
 * spacing, layout managers and adapters, sizes the dialog window, and attaches scroll listeners
 * that show or hide each strip's edge arrows. The finishing flag is set by onSaveInstanceState and
 * cleared by onStart and onResume, and close() dismisses only while it is false. onDestroyView
 * releases the bindings made in onCreateView.
 */
package com.welrivex.brushdj.colour;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;

public class ColourPickerFragment extends DialogFragment {
    /**
     * ButterKnife.bind fills these fields in onCreateView, and unbinder.unbind() sets them back to
     * null in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.colour_background)
    RecyclerView background;
    @BindView(R.id.colour_neon)
    RecyclerView neon;

    @BindView(R.id.bg_left)
    View bgLeft;
    @BindView(R.id.bg_right)
    View bgRight;
    @BindView(R.id.neon_left)
    View neonLeft;
    @BindView(R.id.neon_right)
    View neonRight;
    /**
     * True from onSaveInstanceState until the next onStart or onResume; close() checks it before
     * dismissing.
     */
    private boolean finishing = false;

    @OnClick(R.id.colour_close)
    public void close() {
        // Dismissing after state is saved would commit a fragment transaction after
        // onSaveInstanceState, which FragmentManager rejects, so taps in that window are ignored.
        if(!finishing){
            ColourPickerFragment.this.dismiss();
        }
    }

    private Unbinder unbinder;

    /**
     * Every item gets mHorizontalSpaceWidth pixels on its right, and only adapter position 0 also
     * gets them on its left. With width 24 and three items the row reads 24, item, 24, item, 24,
     * item, 24, with no doubled gap between neighbours.
     */
    public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mHorizontalSpaceWidth;

        public HorizontalSpaceItemDecoration(int mHorizontalSpaceWidth) {
            this.mHorizontalSpaceWidth = mHorizontalSpaceWidth;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {


            outRect.right = mHorizontalSpaceWidth;

            if (parent.getChildAdapterPosition(view)==0)
            {
                outRect.left = mHorizontalSpaceWidth;
            }

        }
    }

    /**
     * Instantiates a new Colour picker fragment.
     */
    public ColourPickerFragment()
    {}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MainTheme);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        finishing = false;

        // getDialog() is null when the fragment is shown embedded rather than as a dialog, so
        // there is no window to animate.
        if (getDialog() == null) {
            return;
        }

        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        finishing = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_colour_picker, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Two managers are needed because one LayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        background.addItemDecoration(new HorizontalSpaceItemDecoration(24));
        neon.addItemDecoration(new HorizontalSpaceItemDecoration(24));


        background.setLayoutManager(layoutManager);
        neon.setLayoutManager(layoutManager2);

        TypedArray colourArray = getResources().obtainTypedArray(R.array.colours);
        int[] colours = new int[colourArray.length()];

        // Entries that are not colours fall back to Color.WHITE, and gradient entries without a
        // resource fall back to id 0, so each int array keeps one slot per resource entry.
        for (int i = 0; i < colourArray.length(); i++){
            colours[i] = colourArray.getColor(i, Color.WHITE);
        }

        colourArray.recycle();

        TypedArray gradientArray = getResources().obtainTypedArray(R.array.gradient_icons);
        int[] gradients = new int[gradientArray.length()];

        for (int i = 0; i < gradientArray.length(); i++){
            gradients[i] = gradientArray.getResourceId(i, 0);
        }

        gradientArray.recycle();

        // Only the background adapter receives gradients; both adapters get the same colours plus
        // MainActivity's static stored selection.
        ColourAdapter adapterBackground = new ColourAdapter(false, colours, MainActivity.colourBG, getContext(), gradients);
        ColourAdapter adapterNeon = new ColourAdapter(true, colours, MainActivity.colourNeon, getContext());

        background.setAdapter(adapterBackground);
        neon.setAdapter(adapterNeon);

        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        getDialog().setCanceledOnTouchOutside(true);


        background.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Arrows update only when the scroll state changes, for example when a fling
                // settles, not on every pixel of movement.
                LinearLayoutManager layoutManager1 = ((LinearLayoutManager) recyclerView.getLayoutManager());

                // The left arrow hides once item 0 is fully visible, and the right one once the
                // last index is. With 10 colours it hides at position 9. With an empty adapter,
                // count minus one is -1, which equals RecyclerView.NO_POSITION, so the arrow hides
                // too.
                if(layoutManager1.findFirstCompletelyVisibleItemPosition() == 0){
                    bgLeft.setVisibility(View.GONE);
                }else{
                    bgLeft.setVisibility(View.VISIBLE);
                }

                if(layoutManager1.findLastCompletelyVisibleItemPosition() == background.getAdapter().getItemCount() - 1){
                    bgRight.setVisibility(View.GONE);
                }else{
                    bgRight.setVisibility(View.VISIBLE);
                }

            }
        });

        neon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager1 = ((LinearLayoutManager) recyclerView.getLayoutManager());

                if(layoutManager1.findFirstCompletelyVisibleItemPosition() == 0){
                    neonLeft.setVisibility(View.GONE);
                }else{
                    neonLeft.setVisibility(View.VISIBLE);
                }

                if(layoutManager1.findLastCompletelyVisibleItemPosition() == neon.getAdapter().getItemCount() - 1){
                    neonRight.setVisibility(View.GONE);
                }else{
                    neonRight.setVisibility(View.VISIBLE);
                }

            }
        });

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Clears the view fields and the close listener; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        finishing = true;
    }
}
