/*
 * Declares one report commit call and the view's success and error callbacks for it.
 */
package com.ixtetor.boson.ui.create.contract;

/**
 *  封装mvp模式
 */
public interface ReportCreateContract {

    interface View{
        void commitSuccess();
        void runException();
    }

    interface Presenter {
        void commit(String fcId, String fiId, String informerContent, String informImgsStr);
    }
}
