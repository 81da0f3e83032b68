/*
 * Builds an activity's title bar at runtime by filling three LinearLayouts (left, middle, right)
 * found by resource id inside a parent layout, and can colour them or set their backgrounds. Each
 * builder ends in the list-based addTitle, which shows all three parts, removes their old children
 * and adds the given views, so a call replaces the whole bar rather than adding to it. The
 * overloads layer defaults: a size or colour of 0 and the 0 icon sentinel fall back to preset
 * values. A null listener makes the left side finish the activity. The activity's layout must
 * contain these ids.
 */
package com.vallelia.veryfitpro.module.bind.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.LabelImageView;

import java.util.ArrayList;
import java.util.List;

public class CommonTitleBarUtil {
    /**
     * Text size used for the left label when 0 is passed; it is public and mutable, so a change
     * affects all later calls.
     */
    public static int defaultTextSize = 18;
    /**
     * Sentinels for the left icon argument: 0 picks the cancel drawable and -1 sets no image; any
     * other value is used as a drawable resource id.
     */
    public static final int DEFAULT_LEFT_IMAGE = 0;
    public static final int NO_LEFT_IMAGE = -1;
    /**
     * Also 0, so passing it as rightDrawable gives the cancel icon, because the right-title
     * builders pass that value on as the left icon.
     */
    public static final int DEFAULT_RIGHT_IMAGE = DEFAULT_LEFT_IMAGE;

    /**
     * Ids given to the generated views so callers can find them again with findViewById.
     */
    public static final int leftId = 0;
    public static final int titleId = 1;
    public static final int rightId = 2;
    public static final int rightId0 = 3;
    public static final int rightId1 = 4;
    public static final int leftStrId = 5;
    public static final int rightStrId = 6;


    /**
     * Each getter makes its layout visible as a side effect, so merely fetching a part shows it.
     */
    public static LinearLayout getTitleLayoutLeft(Activity activity) {
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.layout_left);
        layout.setVisibility(View.VISIBLE);
        return layout;
    }

    public static LinearLayout getTitleLayoutMid(Activity activity) {
        LinearLayout layout = (LinearLayout) activity
                .findViewById(R.id.layout_mid);
        layout.setVisibility(View.VISIBLE);
        return layout;
    }

    public static LinearLayout getTitleLayoutRight(Activity activity) {
        LinearLayout layout = (LinearLayout) activity
                .findViewById(R.id.layout_right);
        layout.setVisibility(View.VISIBLE);
        return layout;
    }

    public static LinearLayout getTitleLayoutAll(Activity activity) {
        LinearLayout layout = (LinearLayout) activity
                .findViewById(R.id.layout_parent);
        layout.setVisibility(View.VISIBLE);
        return layout;
    }

//--------------------------------start set background color----------------------------------

    /**
     * set Background color
     *
     * @param color    set background color
     * @param location 0、left layout；1、middle layout;2、right layout;3、all layout
     */
    public static void setTitleLayoutBgcolor(Activity activity, int color, int location) {
        // Locations 0 to 2 pick one part; 3 and any other value colour the parent layout holding
        // all three.
        LinearLayout layout;
        switch (location) {
            case 0:
                layout = getTitleLayoutLeft(activity);
                break;
            case 1:
                layout = getTitleLayoutMid(activity);
                break;
            case 2:
                layout = getTitleLayoutRight(activity);
                break;
            case 3:
                layout = getTitleLayoutAll(activity);
                break;
            default:
                layout = getTitleLayoutAll(activity);
        }
        layout.setBackgroundColor(color);

    }

    public static void setTitleLayoutAllBgcolor(Activity activity, int color) {
        setTitleLayoutBgcolor(activity, color, 3);
    }

//--------------------------------end set background color----------------------------------

    /**
     * Replaces the views of the left, middle and right title layouts; null lists leave that part empty.
     */

    public static void addTitle(Activity activity, List<View> leftImgList,
                                List<View> midImgList, List<View> rightImgList) {
        // All three parts are cleared even when a list is null, so null empties that part. A view
        // that already has a parent, or appears in two lists, makes addView throw
        // IllegalStateException.
        LinearLayout leftLlt = getTitleLayoutLeft(activity);
        LinearLayout midLlt = getTitleLayoutMid(activity);
        LinearLayout rightLlt = getTitleLayoutRight(activity);
        leftLlt.removeAllViews();
        midLlt.removeAllViews();
        rightLlt.removeAllViews();

        if (leftImgList != null) {
            for (View rls : leftImgList) {
                leftLlt.addView(rls);
            }
        }
        if (midImgList != null) {
            for (View rls : midImgList) {
                midLlt.addView(rls);
            }
        }
        if (rightImgList != null) {
            for (View rls : rightImgList) {
                rightLlt.addView(rls);
            }
        }
    }

    /**
     * Builds the left group as an image button followed by the given label, both wired to the same
     * click handler, and passes the middle and right lists through unchanged.
     */
    public static void addTitle(Activity activity, int leftDefaultDrawable,
                                TextView leftStr, View.OnClickListener l, List<View> midImgList,
                                List<View> rightImgList) {
        List<View> lboList = new ArrayList<View>();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins and padding here are raw pixels, not density-independent units.
        lp.setMargins(20, 0, 0, 0);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        ImageButton imgBtn = new ImageButton(activity);

        imgBtn.setLayoutParams(lp);
        imgBtn.setId(leftId);
        imgBtn.setPadding(0, 0, 0, 0);

        // With NO_LEFT_IMAGE the button is still added and still receives clicks; it simply has no
        // image.
        if (leftDefaultDrawable == DEFAULT_LEFT_IMAGE) {
            imgBtn.setImageResource(R.drawable.cancel);
        } else if (leftDefaultDrawable == NO_LEFT_IMAGE) {
        } else {
            imgBtn.setImageResource(leftDefaultDrawable);
        }
        imgBtn.setBackgroundColor(Color.TRANSPARENT);
        // Without a listener both icon and label finish the activity; leftStr must be non-null
        // because it gets a listener in both branches.
        if (l == null) {
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            leftStr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        } else {
            imgBtn.setOnClickListener(l);
            leftStr.setOnClickListener(l);
        }
        lboList.add(imgBtn);
        lboList.add(leftStr);

        addTitle(activity, lboList, midImgList, rightImgList);
    }

    public static void addTitle(Activity context, int leftDefaultDrawable, String leftText,
                                int leftTextSize, int leftTextColor, View.OnClickListener l,
                                List<View> midImgList, List<View> rightImgList) {
        TextView leftStr = new TextView(context);
        leftStr.setText(leftText);
        leftStr.setId(leftStrId);
        // Limits the label to one line of at most 9 ems, ending it with an ellipsis when it is
        // longer.
        leftStr.setMaxEms(9);
        leftStr.setSingleLine(true);
        leftStr.setEllipsize(TextUtils.TruncateAt.END);
        // 0 means "use the default": size 18 (sp, as TextView.setTextSize takes) and the
        // black_need colour. So a colour whose int value is 0 (fully transparent) cannot be
        // requested.
        if (leftTextSize == 0) {
            leftStr.setTextSize(defaultTextSize);
        } else {
            leftStr.setTextSize(leftTextSize);
        }
        if (leftTextColor == 0) {
            leftStr.setTextColor(context.getResources().getColor(
                    R.color.black_need));
        } else {
            leftStr.setTextColor(leftTextColor);
        }
        addTitle(context, leftDefaultDrawable, leftStr, l, midImgList,
                rightImgList);
    }

    /**
     * Left-only bar: the middle and right parts are emptied by the same call.
     */
    public static void addLeftTitle(Activity context, int leftDefaultDrawable, String leftText, int leftTextSize, int leftTextColor, View.OnClickListener l) {
        addTitle(context, leftDefaultDrawable, leftText, leftTextSize, leftTextColor, l, null, null);
    }

    public static void addLeftTitle(Activity context, String leftText, int leftTextSize, int leftTextColor, View.OnClickListener l) {
        addLeftTitle(context, DEFAULT_LEFT_IMAGE, leftText, leftTextSize, leftTextColor, l);
    }

    /**
     * Passes 0 for size and colour to get the defaults.
     */
    public static void addLeftTitle(Activity context, int leftDefaultDrawable, String leftText, View.OnClickListener l) {
        addLeftTitle(context, leftDefaultDrawable, leftText, 0, 0, l);
    }

    /**
     * The drawable and text build the left group via addTitle; only rightImgList fills the right
     * layout, and the middle part is cleared.
     */
    private static void addRightTitle(Activity context, int rightDefaultDrawable, String rightText, int rightTextSize, int rightTextColor, View.OnClickListener l, List<View> rightImgList) {
        addTitle(context, rightDefaultDrawable, rightText, rightTextSize, rightTextColor, l, null, rightImgList);
    }

    /**
     * All views placed on the right share one LayoutParams with a 10px right margin and right,
     * vertically centred gravity.
     */
    public static void addRightTitle(Activity context, int rightDrawable, String rightText, int rightTextSize, int rightTextColor, View.OnClickListener l, View rImage, View rightStr, int type) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 10, 0);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        List<View> rightImg = new ArrayList<View>();
        // type 0 or 4 places only rImage, so rightStr may be null there; type 1 or 3 places rImage
        // before rightStr, and type 2 places rightStr first. Any other type leaves the right part
        // empty.
        switch (type) {
            case 0:
                rImage.setLayoutParams(lp);
                rightImg.add(rImage);
                break;
            case 1:
                rImage.setLayoutParams(lp);
                rightStr.setLayoutParams(lp);
                rightImg.add(rImage);
                rightImg.add(rightStr);
                break;
            case 2:
                rImage.setLayoutParams(lp);
                rightStr.setLayoutParams(lp);
                rightImg.add(rightStr);
                rightImg.add(rImage);
                break;
            case 3:
                rImage.setLayoutParams(lp);
                rightStr.setLayoutParams(lp);
                rightImg.add(rImage);
                rightImg.add(rightStr);
                break;
            case 4:
                rImage.setLayoutParams(lp);
                rightImg.add(rImage);
                break;
        }
        // rightDrawable and rightText end up as the left icon and left label, as in the private
        // overload.
        addRightTitle(context, rightDrawable, rightText, rightTextSize, rightTextColor, l, rightImg);
    }

//--------------------------------start set background ----------------------------------

    //set Background
    public static void setTitleLayoutBackground(Activity activity, Drawable drawable, int location) {
        // Same location mapping as setTitleLayoutBgcolor: 0 to 2 pick one part, and anything else
        // picks the parent layout.
        LinearLayout layout;
        switch (location) {
            case 0:
                layout = getTitleLayoutLeft(activity);
                break;
            case 1:
                layout = getTitleLayoutMid(activity);
                break;
            case 2:
                layout = getTitleLayoutRight(activity);
                break;
            case 3:
                layout = getTitleLayoutAll(activity);
                break;
            default:
                layout = getTitleLayoutAll(activity);
        }
        // View.setBackground requires API level 16 or later.
        layout.setBackground(drawable);
    }

    public static void setTitleLayoutAllBackground(Activity activity, Drawable drawable) {
        setTitleLayoutBackground(activity, drawable, 3);
    }

    /**
     * Puts a white 16sp title in the middle and a white 16sp text on the right; the left part is
     * emptied.
     */
    public static void addMiddleAndRightText(Activity activity, String title, String rightText, View.OnClickListener l) {
        LinearLayout.LayoutParams lp_match = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView bt_title = new TextView(activity);
        bt_title.setLayoutParams(lp_match);
        bt_title.setId(titleId);
        bt_title.setPadding(0, 0, 0, 0);
        bt_title.setText(title);
        bt_title.setTextColor(activity.getResources().getColor(R.color.white));
        bt_title.setTextSize(16);

        TextView bt_right = new TextView(activity);
        bt_right.setLayoutParams(lp_match);
        bt_right.setId(rightId);
        bt_right.setPadding(0, 0, 15, 0);
        bt_right.setText(rightText);
        bt_right.setTextColor(activity.getResources().getColor(R.color.white));
        bt_right.setTextSize(16);

        List<View> midView = new ArrayList<View>();
        midView.add(bt_title);
        List<View> rightView = new ArrayList<View>();
        rightView.add(bt_right);
        addTitle(activity, null, midView, rightView);
        // The listener goes on the whole right layout rather than on the text. With null, any
        // listener an earlier call set on that layout stays in place, because the layouts
        // themselves are reused.
        if (l != null)
            getTitleLayoutRight(activity).setOnClickListener(l);
    }

    public static void addTitleLeftAndMid(final Activity activity, int leftDrawable, String title, View.OnClickListener l) {
        LinearLayout.LayoutParams lp_match = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ImageView bt_exit = new LabelImageView(activity, null);
        bt_exit.setLayoutParams(lp_match);
        bt_exit.setId(leftId);
        bt_exit.setPadding(0, 0, 0, 0);
        // Only the default icon gets the back label as its content description; a custom drawable
        // gets none. Either is set as the view's background, not as its image.
        if (leftDrawable == DEFAULT_LEFT_IMAGE) {
            bt_exit.setBackgroundResource(R.drawable.cancel);
            bt_exit.setContentDescription(activity.getString(R.string.label_back));
        } else {
            bt_exit.setBackgroundResource(leftDrawable);
        }

        TextView bt_title = new TextView(activity);
        bt_title.setLayoutParams(lp_match);
        bt_title.setId(titleId);
        bt_title.setPadding(0, 0, 0, 0);
        bt_title.setText(title);
        bt_title.setTextColor(activity.getResources().getColor(R.color.white));
        bt_title.setTextSize(16);

        // The handler sits on the left layout, so the whole left area responds, not just the icon.
        if (l != null) {
            getTitleLayoutLeft(activity).setOnClickListener(l);
        } else {
            getTitleLayoutLeft(activity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        List<View> list = new ArrayList<View>();
        list.add(bt_exit);
        List<View> midView = new ArrayList<View>();
        midView.add(bt_title);
        addTitle(activity, list, midView, null);
    }

    public static void addTitleLeftAndMidAndRight(Activity activity, int leftDrawable, String title, String righttext, View.OnClickListener l, View.OnClickListener r) {
        LinearLayout.LayoutParams lp_match = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ImageView bt_exit = new LabelImageView(activity, null);
        bt_exit.setLayoutParams(lp_match);
        bt_exit.setId(leftId);
        bt_exit.setPadding(0, 0, 0, 0);
        // NO_LEFT_IMAGE still adds the icon view, but with no drawable and no description.
        if (leftDrawable == DEFAULT_LEFT_IMAGE) {
            bt_exit.setBackgroundResource(R.drawable.cancel);
            bt_exit.setContentDescription(activity.getString(R.string.label_back));
        } else if (leftDrawable == NO_LEFT_IMAGE){

        }else {
            bt_exit.setBackgroundResource(leftDrawable);
        }

        TextView bt_title = new TextView(activity);
        bt_title.setLayoutParams(lp_match);
        bt_title.setId(titleId);
        bt_title.setPadding(0, 0, 0, 0);
        bt_title.setText(title);
        bt_title.setTextColor(activity.getResources().getColor(R.color.white));
        bt_title.setTextSize(16);

        TextView bt_right = new TextView(activity);
        bt_right.setLayoutParams(lp_match);
        bt_right.setId(rightId);
        bt_right.setPadding(0, 0, 15, 0);
        bt_right.setText(righttext);
        bt_right.setTextColor(activity.getResources().getColor(R.color.white));
        // The right text is 14sp, smaller than the 16sp title.
        bt_right.setTextSize(14);

        if (l != null) {
            getTitleLayoutLeft(activity).setOnClickListener(l);
        } else {
            getTitleLayoutLeft(activity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        // With r null, a listener set earlier on the right layout stays active.
        if (r != null) {
            getTitleLayoutRight(activity).setOnClickListener(r);
        }

        List<View> list = new ArrayList<View>();
        list.add(bt_exit);
        List<View> midView = new ArrayList<View>();
        midView.add(bt_title);
        List<View> rightView = new ArrayList<View>();
        rightView.add(bt_right);
        addTitle(activity, list, midView, rightView);
    }

}
