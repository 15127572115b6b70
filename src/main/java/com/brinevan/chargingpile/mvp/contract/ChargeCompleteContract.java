/*
 * MVP contract for the screen shown after charging finishes. The model reloads the sale bill,
 * posts a rating, fetches a questionnaire and a popup for a position, and marks a popup as read.
 * The view shows the bill with the customer id, confirms the rating, and shows the questionnaire
 * and the popup.
 */
package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.HomePop;
import com.brinevan.chargingpile.mvp.model.entity.Questionnaire;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.SaleBill;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface ChargeCompleteContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        Activity getActivity();

        /**
         * The customer id is passed together with the bill, so the view has it for follow-up
         * calls.
         */
        void chargingData(SaleBill result, String custId);

        void evaluateAddResult();

        void questionnaireInfo(Questionnaire result, String url);

        void popupInfo(HomePop result);
    }

    interface Model extends IModel {
        Observable<SaleBill> chargingInit(
                String salebillNo,
                String custId
        );

        /**
         * The score is an int, and the result is a raw ResponseBody, so any parsing is left to the
         * caller.
         */
        Observable<ResponseBody> evaluateAdd(
                String orderId,
                String custId,
                int score,
                String evalDesc
        );

        Observable<BaseResponse<Questionnaire>> getQuestionnaire(
                String custId
        );

        Observable<HomePop> getPopInfo(
                String custId,
                String position,
                String appVer
        );


        /**
         * Marking a popup read also returns a raw ResponseBody; the popup is identified by its id
         * together with the customer id.
         */
        Observable<ResponseBody> popRead(
                String id,
                String custId
        );
    }
}
