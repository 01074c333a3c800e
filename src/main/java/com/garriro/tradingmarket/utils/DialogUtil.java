/*
 * Builds preconfigured FlycoDialog NormalDialog and NormalListDialog instances. Each NormalDialog
 * factory tries to attach zoom-in and zoom-out animators. createDialog, createTipDialog and
 * createDialogNoTitle also apply the shared text sizes, centered content, a corner radius of 5 and
 * a width scale of 0.84. createTipDialog and createOneButtonDialog call show() before returning.
 * The other factories return the dialog unshown, so the caller can attach listeners and then show
 * it. No method keeps a reference to the dialogs it builds.
 */
package com.garriro.tradingmarket.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;

import java.util.ArrayList;

public class DialogUtil {
    /**
     * Text sizes shared by the NormalDialog factories: titleSize is applied only by createDialog
     * and createTipDialog, and createOneButtonDialog and the list dialogs use none of the three.
     */
    private static int titleSize = 18;//标题字体
    private static int contentSize = 15;//部分内容字体
    private static int buttonSize = 16;//按钮字体

    /**
     * 带标题的对话框，negative 为空时只显示一个按钮
     *
     * @param mContext
     * @param title
     * @param content
     * @param negative        左侧按钮
     * @param positiveButton  肯定按钮
     * @return
     */
    public static NormalDialog createDialog(Context mContext, String title, String content, String negative, String positiveButton) {
        final NormalDialog dialog = new NormalDialog(mContext);
        BaseAnimatorSet baseAnimatorSetIn = null;
        BaseAnimatorSet baseAnimatorSetOut = null;
        try {
            // The animators are created reflectively. If the first newInstance throws, both stay
            // null; if only the second throws, just the exit animator stays null. Whatever is left
            // null is still passed to showAnim and dismissAnim below.
            baseAnimatorSetIn = ZoomInEnter.class.newInstance();
            baseAnimatorSetOut = ZoomOutExit.class.newInstance();
        } catch (Exception e) {
            // 动画创建失败时不使用动画
        }
        // An empty negative string selects the single-button layout, with positiveButton as its
        // only label. Any other value gives two buttons, ordered negative then positive. negative
        // must be non-null because equals is called on it.
        if (negative.equals("")) {
            dialog.content(content)//
                    .style(NormalDialog.STYLE_TWO)
                    .contentTextSize(contentSize)
                    .titleTextSize(titleSize)
                    .title(title)
                    .isTitleShow(true)
                    .contentGravity(Gravity.CENTER)
                    .cornerRadius(5)
                    .btnNum(1)
                    .btnText(positiveButton)
                    .btnTextSize(buttonSize)
                    .showAnim(baseAnimatorSetIn)//
                    .dismissAnim(baseAnimatorSetOut)
                    .widthScale(0.84f);
        } else {
            // In the two-button branch, btnText and btnTextSize take one value per button in the
            // same left-to-right order, negative first.
            dialog.content(content)//
                    .style(NormalDialog.STYLE_TWO)
                    .contentTextSize(contentSize)
                    .titleTextSize(titleSize)
                    .title(title)
                    .isTitleShow(true)
                    .contentGravity(Gravity.CENTER)
                    .cornerRadius(5)
                    .btnNum(2)
                    .btnText(negative, positiveButton)
                    .btnTextSize(buttonSize, buttonSize)
                    .showAnim(baseAnimatorSetIn)//
                    .dismissAnim(baseAnimatorSetOut)
                    .widthScale(0.84f);
        }

        return dialog;
    }

    /**
     * Always builds two buttons with the title hidden; there is no single-button path here, and no
     * style or title size is set.
     */
    public static NormalDialog createDialogNoTitle(Context mContext, String content, String negative, String positiveButton) {
        final NormalDialog dialog = new NormalDialog(mContext);
        BaseAnimatorSet baseAnimatorSetIn = null;
        BaseAnimatorSet baseAnimatorSetOut = null;
        try {
            baseAnimatorSetIn = ZoomInEnter.class.newInstance();
            baseAnimatorSetOut = ZoomOutExit.class.newInstance();
        } catch (Exception e) {
            // 动画创建失败时不使用动画
        }
        dialog.content(content)//
                .contentTextSize(contentSize)
                .isTitleShow(false)
                .contentGravity(Gravity.CENTER)
                .cornerRadius(5)
                .btnNum(2)
                .btnText(negative, positiveButton)
                .btnTextSize(buttonSize, buttonSize)
                .showAnim(baseAnimatorSetIn)//
                .dismissAnim(baseAnimatorSetOut)
                .widthScale(0.84f);
        return dialog;
    }

    /**
     * 提示对话框，创建后立即显示
     *
     * @param mContext
     * @param title
     * @param content
     */
    public static NormalDialog createTipDialog(Context mContext, String title, String content, String buttonText) {
        final NormalDialog dialog = new NormalDialog(mContext);
        BaseAnimatorSet baseAnimatorSetIn = null;
        BaseAnimatorSet baseAnimatorSetOut = null;
        try {
            baseAnimatorSetIn = ZoomInEnter.class.newInstance();
            baseAnimatorSetOut = ZoomOutExit.class.newInstance();
        } catch (Exception e) {
            // 动画创建失败时不使用动画
        }
        // show() ends the chain, so the dialog is already on screen when it is returned; the
        // caller gets it only to attach button listeners or to dismiss it.
        dialog.content(content)
                .style(NormalDialog.STYLE_TWO)
                .contentTextSize(contentSize)
                .titleTextSize(titleSize)
                .title(title)
                .isTitleShow(true)
                .contentGravity(Gravity.CENTER)
                .cornerRadius(5)
                .btnNum(1)
                .btnText(buttonText)
                .btnTextSize(buttonSize)
                .showAnim(baseAnimatorSetIn)//
                .dismissAnim(baseAnimatorSetOut)
                .widthScale(0.84f).show();
        return dialog;
    }

    public static NormalDialog createOneButtonDialog(Context mContext, String content, String buttonText) {
        final NormalDialog dialog = new NormalDialog(mContext);
        BaseAnimatorSet baseAnimatorSetIn = null;
        BaseAnimatorSet baseAnimatorSetOut = null;
        try {
            baseAnimatorSetIn = ZoomInEnter.class.newInstance();
            baseAnimatorSetOut = ZoomOutExit.class.newInstance();
        } catch (Exception e) {
            // 动画创建失败时不使用动画
        }

        // Only content, one button label and the animators are set here; every other property
        // keeps NormalDialog's own default, and the dialog is shown before it is returned.
        dialog.content(content)
                .btnNum(1)
                .btnText(buttonText)
                .showAnim(baseAnimatorSetIn)
                .dismissAnim(baseAnimatorSetOut).show();

        return dialog;
    }

    /**
     * 列表dialog
     *
     * @param mContext
     * @param operAry
     * @return
     */
    public static NormalListDialog creatListDialog(final Context mContext, final ArrayList<DialogMenuItem> operAry, String title){
        // Sets and shows the title but applies no colors, sizes or width, and returns the dialog
        // unshown.
        final NormalListDialog dialog = new NormalListDialog(mContext, operAry);
        dialog.setTitle(title);
        dialog.isTitleShow(true);
        return dialog;
    }

    /**
     * 列表dialog无标题
     *
     * @param mContext
     * @param operAry
     * @return
     */
    public static NormalListDialog creatListNoTitleDialog(final Context mContext, final String[] operAry){
        final NormalListDialog dialog = new NormalListDialog(mContext, operAry);
        // Fixes the item press and text colors, item text size 15, corner radius 2 and width scale
        // 0.75, narrower than the 0.84 used by the NormalDialog factories.
        dialog.isTitleShow(false).itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(15)
                .cornerRadius(2)
                .widthScale(0.75f);

        return dialog;
    }
}
