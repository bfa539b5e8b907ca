/*
 * Contract for views that can show an error message and start or stop a titled loading indicator.
 */
package netcard.qmrz.com.netcard.base;

/**
 *
 *
 * View的基类
 *
 */

public interface BaseView{

    void showErrorTip(String msg);
    void showLoading(String title);
    void stopLoading();
}
