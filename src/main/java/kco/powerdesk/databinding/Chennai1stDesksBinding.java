/*
 * Holds typed references to the views of the chennai_1st_desks layout, so callers can reach each
 * one without doing their own lookups. Callers get an instance from inflate, which inflates the
 * layout and hands the root to bind, or they call bind directly on a view tree that is already
 * inflated. bind looks up 60 child IDs in a fixed order and stops at the first one that is absent,
 * throwing with that ID's resource name. Otherwise it passes every view to the private
 * constructor. Because that constructor is the only way to build an instance, every public field
 * is non-null once an object exists, and no field changes afterwards.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;
import kco.powerdesk.hotdesk.adapters.VerticalTextView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot,
 * while code that knows this class can use the typed fields directly.
 */
public final class Chennai1stDesksBinding implements ViewBinding {
    /**
     * The top of the bound tree, exposed only through getRoot. Its type is HorizontalScrollView
     * because bind casts the view it receives to that class before constructing.
     */
    @NonNull
    private final HorizontalScrollView rootView;
    /**
     * ast1 through ast30 are thirty TextView references declared in string order of their names
     * (ast1, ast10 … ast19, ast2, ast20 …). The constructor parameters and the lookups in bind
     * follow that same order.
     */
    @NonNull
    public final TextView ast1;
    @NonNull
    public final TextView ast10;
    @NonNull
    public final TextView ast11;
    @NonNull
    public final TextView ast12;
    @NonNull
    public final TextView ast13;
    @NonNull
    public final TextView ast14;
    @NonNull
    public final TextView ast15;
    @NonNull
    public final TextView ast16;
    @NonNull
    public final TextView ast17;
    @NonNull
    public final TextView ast18;
    @NonNull
    public final TextView ast19;
    @NonNull
    public final TextView ast2;
    @NonNull
    public final TextView ast20;
    @NonNull
    public final TextView ast21;
    @NonNull
    public final TextView ast22;
    @NonNull
    public final TextView ast23;
    @NonNull
    public final TextView ast24;
    @NonNull
    public final TextView ast25;
    @NonNull
    public final TextView ast26;
    @NonNull
    public final TextView ast27;
    @NonNull
    public final TextView ast28;
    @NonNull
    public final TextView ast29;
    @NonNull
    public final TextView ast3;
    @NonNull
    public final TextView ast30;
    @NonNull
    public final TextView ast4;
    @NonNull
    public final TextView ast5;
    @NonNull
    public final TextView ast6;
    @NonNull
    public final TextView ast7;
    @NonNull
    public final TextView ast8;
    @NonNull
    public final TextView ast9;
    /**
     * Like every public field, this is final and marked NonNull. The guarantee holds because bind
     * refuses to construct an instance while any lookup has returned null.
     */
    @NonNull
    public final TextView blackbox1;
    @NonNull
    public final TextView blackbox2;
    @NonNull
    public final TextView ch1;
    @NonNull
    public final TextView ch2;
    @NonNull
    public final TextView ch3;
    @NonNull
    public final TextView ch4;
    @NonNull
    public final TextView confRoom;
    @NonNull
    public final TextView down;
    /**
     * One of three fields typed as VerticalTextView, together with lift and storage. The layout
     * element with this ID must be that class for bind to succeed.
     */
    @NonNull
    public final VerticalTextView glassPartition;
    @NonNull
    public final TextView greenWall1;
    @NonNull
    public final TextView greenWall2;
    @NonNull
    public final TextView greenWall3;
    @NonNull
    public final TextView library;
    @NonNull
    public final VerticalTextView lift;
    @NonNull
    public final TextView line1;
    @NonNull
    public final TextView line2;
    @NonNull
    public final TextView line3;
    @NonNull
    public final TextView line4;
    @NonNull
    public final TextView line5;
    @NonNull
    public final TextView printer;
    @NonNull
    public final TextView reception;
    @NonNull
    public final TextView server;
    @NonNull
    public final TextView shelf;
    @NonNull
    public final TextView stairDivider;
    @NonNull
    public final TextView stairway;
    @NonNull
    public final VerticalTextView storage;
    @NonNull
    public final TextView up;
    @NonNull
    public final TextView ups;
    @NonNull
    public final TextView widePassage;
    /**
     * The last of the 60 view fields; together with rootView, it completes the set the constructor
     * receives.
     */
    @NonNull
    public final TextView widePassage2;

    /**
     * Private so that only bind creates instances, after it has confirmed that every view is
     * present. The arguments are positional, and nearly all share the TextView type. Swapping two
     * of them in the call from bind would still compile but wire fields to the wrong views, so
     * this parameter list must stay in the same order as the argument list in bind.
     */
    private Chennai1stDesksBinding(@NonNull final HorizontalScrollView rootView,
            @NonNull final TextView ast1, @NonNull final TextView ast10,
            @NonNull final TextView ast11, @NonNull final TextView ast12,
            @NonNull final TextView ast13, @NonNull final TextView ast14,
            @NonNull final TextView ast15, @NonNull final TextView ast16,
            @NonNull final TextView ast17, @NonNull final TextView ast18,
            @NonNull final TextView ast19, @NonNull final TextView ast2,
            @NonNull final TextView ast20, @NonNull final TextView ast21,
            @NonNull final TextView ast22, @NonNull final TextView ast23,
            @NonNull final TextView ast24, @NonNull final TextView ast25,
            @NonNull final TextView ast26, @NonNull final TextView ast27,
            @NonNull final TextView ast28, @NonNull final TextView ast29,
            @NonNull final TextView ast3, @NonNull final TextView ast30,
            @NonNull final TextView ast4, @NonNull final TextView ast5,
            @NonNull final TextView ast6, @NonNull final TextView ast7,
            @NonNull final TextView ast8, @NonNull final TextView ast9,
            @NonNull final TextView blackbox1, @NonNull final TextView blackbox2,
            @NonNull final TextView ch1, @NonNull final TextView ch2,
            @NonNull final TextView ch3, @NonNull final TextView ch4,
            @NonNull final TextView confRoom, @NonNull final TextView down,
            @NonNull final VerticalTextView glassPartition, @NonNull final TextView greenWall1,
            @NonNull final TextView greenWall2, @NonNull final TextView greenWall3,
            @NonNull final TextView library, @NonNull final VerticalTextView lift,
            @NonNull final TextView line1, @NonNull final TextView line2,
            @NonNull final TextView line3, @NonNull final TextView line4,
            @NonNull final TextView line5, @NonNull final TextView printer,
            @NonNull final TextView reception, @NonNull final TextView server,
            @NonNull final TextView shelf, @NonNull final TextView stairDivider,
            @NonNull final TextView stairway, @NonNull final VerticalTextView storage,
            @NonNull final TextView up, @NonNull final TextView ups,
            @NonNull final TextView widePassage, @NonNull final TextView widePassage2) {
        // Plain assignments with no checks. The non-null promise on each field rests entirely on
        // the checks made in bind before this runs.
        this.rootView = rootView;
        this.ast1 = ast1;
        this.ast10 = ast10;
        this.ast11 = ast11;
        this.ast12 = ast12;
        this.ast13 = ast13;
        this.ast14 = ast14;
        this.ast15 = ast15;
        this.ast16 = ast16;
        this.ast17 = ast17;
        this.ast18 = ast18;
        this.ast19 = ast19;
        this.ast2 = ast2;
        this.ast20 = ast20;
        this.ast21 = ast21;
        this.ast22 = ast22;
        this.ast23 = ast23;
        this.ast24 = ast24;
        this.ast25 = ast25;
        this.ast26 = ast26;
        this.ast27 = ast27;
        this.ast28 = ast28;
        this.ast29 = ast29;
        this.ast3 = ast3;
        this.ast30 = ast30;
        this.ast4 = ast4;
        this.ast5 = ast5;
        this.ast6 = ast6;
        this.ast7 = ast7;
        this.ast8 = ast8;
        this.ast9 = ast9;
        this.blackbox1 = blackbox1;
        this.blackbox2 = blackbox2;
        this.ch1 = ch1;
        this.ch2 = ch2;
        this.ch3 = ch3;
        this.ch4 = ch4;
        this.confRoom = confRoom;
        this.down = down;
        this.glassPartition = glassPartition;
        this.greenWall1 = greenWall1;
        this.greenWall2 = greenWall2;
        this.greenWall3 = greenWall3;
        this.library = library;
        this.lift = lift;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.printer = printer;
        this.reception = reception;
        this.server = server;
        this.shelf = shelf;
        this.stairDivider = stairDivider;
        this.stairway = stairway;
        this.storage = storage;
        this.up = up;
        this.ups = ups;
        this.widePassage = widePassage;
        this.widePassage2 = widePassage2;
    }

    /**
     * Narrows the return type from View to HorizontalScrollView, so callers get the scroll view
     * without a cast.
     */
    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        // Returns the very object bind received, so adding it to or removing it from a parent acts
        // on the live view tree.
        return rootView;
    }

    /**
     * Form without a parent. Layout parameters written on the layout's root element are not
     * resolved against any container, and the caller must place getRoot into a hierarchy itself.
     */
    @NonNull
    public static Chennai1stDesksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent but never lets the inflater attach. Attaching is done afterwards by
     * addView, and only when attachToParent is true.
     */
    @NonNull
    public static Chennai1stDesksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here, even with attach false, lets the inflater build the root's
        // LayoutParams from the parent's type. Passing false also makes the returned view the
        // layout's own root rather than parent, which is the view bind needs to search and cast.
        View root = inflater.inflate(R.layout.chennai_1st_desks, parent, false);
        // parent is declared Nullable, yet this branch calls addView on it. So attachToParent true
        // needs a non-null parent; with null, a NullPointerException is thrown here before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. If a view turns out to be missing, the root has
        // already been added to parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static Chennai1stDesksBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the ID whose
        // lookup returned null. Each step writes it just before searching, which is what lets the
        // message after the block name the right view.
        int id;
        // The label and the String declared after the block share the name missingId without
        // clashing, since Java keeps labels apart from variable names. Any break jumps past the
        // closing brace to the throw; the only way out of the block without an exception is the
        // return at its end.
        missingId: {
            // Lookups run in field order, and the first absent ID wins. For example, if both ast10
            // and ch2 were missing, the break happens at ast10 and ch2 is never searched.
            id = R.id.ast1;
            // findChildViewById is generic, so its result is cast to the declared local type on
            // assignment. A view of an unexpected class under this ID throws ClassCastException
            // here instead of taking the missing-ID path.
            TextView ast1 = ViewBindings.findChildViewById(rootView, id);
            if (ast1 == null) {
                break missingId;
            }

            id = R.id.ast10;
            TextView ast10 = ViewBindings.findChildViewById(rootView, id);
            if (ast10 == null) {
                break missingId;
            }

            id = R.id.ast11;
            TextView ast11 = ViewBindings.findChildViewById(rootView, id);
            if (ast11 == null) {
                break missingId;
            }

            id = R.id.ast12;
            TextView ast12 = ViewBindings.findChildViewById(rootView, id);
            if (ast12 == null) {
                break missingId;
            }

            id = R.id.ast13;
            TextView ast13 = ViewBindings.findChildViewById(rootView, id);
            if (ast13 == null) {
                break missingId;
            }

            id = R.id.ast14;
            TextView ast14 = ViewBindings.findChildViewById(rootView, id);
            if (ast14 == null) {
                break missingId;
            }

            id = R.id.ast15;
            TextView ast15 = ViewBindings.findChildViewById(rootView, id);
            if (ast15 == null) {
                break missingId;
            }

            id = R.id.ast16;
            TextView ast16 = ViewBindings.findChildViewById(rootView, id);
            if (ast16 == null) {
                break missingId;
            }

            id = R.id.ast17;
            TextView ast17 = ViewBindings.findChildViewById(rootView, id);
            if (ast17 == null) {
                break missingId;
            }

            id = R.id.ast18;
            TextView ast18 = ViewBindings.findChildViewById(rootView, id);
            if (ast18 == null) {
                break missingId;
            }

            id = R.id.ast19;
            TextView ast19 = ViewBindings.findChildViewById(rootView, id);
            if (ast19 == null) {
                break missingId;
            }

            // ast2 comes after ast19 because the sequence is ordered by name as text, not by
            // number. Any added lookup should sit at the matching place in the constructor call.
            id = R.id.ast2;
            TextView ast2 = ViewBindings.findChildViewById(rootView, id);
            if (ast2 == null) {
                break missingId;
            }

            id = R.id.ast20;
            TextView ast20 = ViewBindings.findChildViewById(rootView, id);
            if (ast20 == null) {
                break missingId;
            }

            id = R.id.ast21;
            TextView ast21 = ViewBindings.findChildViewById(rootView, id);
            if (ast21 == null) {
                break missingId;
            }

            id = R.id.ast22;
            TextView ast22 = ViewBindings.findChildViewById(rootView, id);
            if (ast22 == null) {
                break missingId;
            }

            id = R.id.ast23;
            TextView ast23 = ViewBindings.findChildViewById(rootView, id);
            if (ast23 == null) {
                break missingId;
            }

            id = R.id.ast24;
            TextView ast24 = ViewBindings.findChildViewById(rootView, id);
            if (ast24 == null) {
                break missingId;
            }

            id = R.id.ast25;
            TextView ast25 = ViewBindings.findChildViewById(rootView, id);
            if (ast25 == null) {
                break missingId;
            }

            id = R.id.ast26;
            TextView ast26 = ViewBindings.findChildViewById(rootView, id);
            if (ast26 == null) {
                break missingId;
            }

            id = R.id.ast27;
            TextView ast27 = ViewBindings.findChildViewById(rootView, id);
            if (ast27 == null) {
                break missingId;
            }

            id = R.id.ast28;
            TextView ast28 = ViewBindings.findChildViewById(rootView, id);
            if (ast28 == null) {
                break missingId;
            }

            id = R.id.ast29;
            TextView ast29 = ViewBindings.findChildViewById(rootView, id);
            if (ast29 == null) {
                break missingId;
            }

            id = R.id.ast3;
            TextView ast3 = ViewBindings.findChildViewById(rootView, id);
            if (ast3 == null) {
                break missingId;
            }

            id = R.id.ast30;
            TextView ast30 = ViewBindings.findChildViewById(rootView, id);
            if (ast30 == null) {
                break missingId;
            }

            id = R.id.ast4;
            TextView ast4 = ViewBindings.findChildViewById(rootView, id);
            if (ast4 == null) {
                break missingId;
            }

            id = R.id.ast5;
            TextView ast5 = ViewBindings.findChildViewById(rootView, id);
            if (ast5 == null) {
                break missingId;
            }

            id = R.id.ast6;
            TextView ast6 = ViewBindings.findChildViewById(rootView, id);
            if (ast6 == null) {
                break missingId;
            }

            id = R.id.ast7;
            TextView ast7 = ViewBindings.findChildViewById(rootView, id);
            if (ast7 == null) {
                break missingId;
            }

            id = R.id.ast8;
            TextView ast8 = ViewBindings.findChildViewById(rootView, id);
            if (ast8 == null) {
                break missingId;
            }

            id = R.id.ast9;
            TextView ast9 = ViewBindings.findChildViewById(rootView, id);
            if (ast9 == null) {
                break missingId;
            }

            // From here the lookups leave the ast series and continue through the remaining names
            // in the same order as the field declarations.
            id = R.id.blackbox1;
            TextView blackbox1 = ViewBindings.findChildViewById(rootView, id);
            if (blackbox1 == null) {
                break missingId;
            }

            id = R.id.blackbox2;
            TextView blackbox2 = ViewBindings.findChildViewById(rootView, id);
            if (blackbox2 == null) {
                break missingId;
            }

            id = R.id.ch1;
            TextView ch1 = ViewBindings.findChildViewById(rootView, id);
            if (ch1 == null) {
                break missingId;
            }

            id = R.id.ch2;
            TextView ch2 = ViewBindings.findChildViewById(rootView, id);
            if (ch2 == null) {
                break missingId;
            }

            id = R.id.ch3;
            TextView ch3 = ViewBindings.findChildViewById(rootView, id);
            if (ch3 == null) {
                break missingId;
            }

            id = R.id.ch4;
            TextView ch4 = ViewBindings.findChildViewById(rootView, id);
            if (ch4 == null) {
                break missingId;
            }

            id = R.id.conf_room;
            TextView confRoom = ViewBindings.findChildViewById(rootView, id);
            if (confRoom == null) {
                break missingId;
            }

            id = R.id.down;
            TextView down = ViewBindings.findChildViewById(rootView, id);
            if (down == null) {
                break missingId;
            }

            // The local is VerticalTextView here, so the implied cast checks for that class. A
            // plain TextView carrying this ID would throw ClassCastException rather than be
            // reported as missing.
            id = R.id.glass_partition;
            VerticalTextView glassPartition = ViewBindings.findChildViewById(rootView, id);
            if (glassPartition == null) {
                break missingId;
            }

            id = R.id.green_wall1;
            TextView greenWall1 = ViewBindings.findChildViewById(rootView, id);
            if (greenWall1 == null) {
                break missingId;
            }

            id = R.id.green_wall2;
            TextView greenWall2 = ViewBindings.findChildViewById(rootView, id);
            if (greenWall2 == null) {
                break missingId;
            }

            id = R.id.green_wall3;
            TextView greenWall3 = ViewBindings.findChildViewById(rootView, id);
            if (greenWall3 == null) {
                break missingId;
            }

            id = R.id.library;
            TextView library = ViewBindings.findChildViewById(rootView, id);
            if (library == null) {
                break missingId;
            }

            // Second of the three VerticalTextView lookups. The same rule applies: the element
            // must be that class, not just present.
            id = R.id.lift;
            VerticalTextView lift = ViewBindings.findChildViewById(rootView, id);
            if (lift == null) {
                break missingId;
            }

            id = R.id.line1;
            TextView line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            TextView line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            TextView line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.line4;
            TextView line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.line5;
            TextView line5 = ViewBindings.findChildViewById(rootView, id);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.printer;
            TextView printer = ViewBindings.findChildViewById(rootView, id);
            if (printer == null) {
                break missingId;
            }

            id = R.id.reception;
            TextView reception = ViewBindings.findChildViewById(rootView, id);
            if (reception == null) {
                break missingId;
            }

            id = R.id.server;
            TextView server = ViewBindings.findChildViewById(rootView, id);
            if (server == null) {
                break missingId;
            }

            id = R.id.shelf;
            TextView shelf = ViewBindings.findChildViewById(rootView, id);
            if (shelf == null) {
                break missingId;
            }

            id = R.id.stair_divider;
            TextView stairDivider = ViewBindings.findChildViewById(rootView, id);
            if (stairDivider == null) {
                break missingId;
            }

            id = R.id.stairway;
            TextView stairway = ViewBindings.findChildViewById(rootView, id);
            if (stairway == null) {
                break missingId;
            }

            // Third VerticalTextView lookup. After it, only up, ups and the two wide passage IDs
            // remain.
            id = R.id.storage;
            VerticalTextView storage = ViewBindings.findChildViewById(rootView, id);
            if (storage == null) {
                break missingId;
            }

            id = R.id.up;
            TextView up = ViewBindings.findChildViewById(rootView, id);
            if (up == null) {
                break missingId;
            }

            id = R.id.ups;
            TextView ups = ViewBindings.findChildViewById(rootView, id);
            if (ups == null) {
                break missingId;
            }

            id = R.id.wide_passage;
            TextView widePassage = ViewBindings.findChildViewById(rootView, id);
            if (widePassage == null) {
                break missingId;
            }

            // Final lookup. If it succeeds, all 60 locals are known to be non-null when execution
            // reaches the return below.
            id = R.id.wide_passage2;
            TextView widePassage2 = ViewBindings.findChildViewById(rootView, id);
            if (widePassage2 == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block. The cast assumes the layout's
            // top element is a HorizontalScrollView. Calling bind on a root of any other class
            // passes every child lookup and then throws ClassCastException here, so no instance is
            // ever built around the wrong root type.
            return new Chennai1stDesksBinding((HorizontalScrollView) rootView, ast1, ast10, ast11,
                    ast12, ast13, ast14, ast15, ast16, ast17, ast18, ast19, ast2, ast20, ast21,
                    ast22, ast23, ast24, ast25, ast26, ast27, ast28, ast29, ast3, ast30, ast4, ast5,
                    ast6, ast7, ast8, ast9, blackbox1, blackbox2, ch1, ch2, ch3, ch4, confRoom,
                    down, glassPartition, greenWall1, greenWall2, greenWall3, library, lift, line1,
                    line2, line3, line4, line5, printer, reception, server, shelf, stairDivider,
                    stairway, storage, up, ups, widePassage, widePassage2);
        }
        // getResourceName turns the integer held in id into its full package:type/entry form, so
        // the message names the layout element. For instance, a missing stair_divider is reported
        // by that entry name rather than by a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always ends in this exception; bind never returns a partly filled object,
        // so callers either get every field set or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
