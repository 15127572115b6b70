/*
 * MVP contract for invoicing consumption records. The model pages through a customer's consumption
 * details for a date given as a string; the view receives each page or an error-load signal.
 */
package com.brinevan.chargingpile.mvp.contract;

import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.SalebillConsumptionDetail;

import io.reactivex.Observable;

import java.util.List;

public interface InvoiceContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * The view takes the BaseResponse exactly as the model emits it, with no unwrapping step.
         */
        void returnConsumptionDetail(BaseResponse<List<SalebillConsumptionDetail>> data);

        void errorLoad();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseResponse<List<SalebillConsumptionDetail>>> getCustConsumption(
                String custId,
                String consumeDate,
                int pageIndex,
                int pageSize
        );
    }
}
