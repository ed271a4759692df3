/*
 * Forwards activity lifecycle, activity-result, new-intent and custom-event calls to a statistics
 * component object by invoking the method of the same name through reflection. init fetches that
 * component from MSComponentMananger and must run first; until then component stays null. Each
 * forwarding call is wrapped in a catch that logs a warning with the MSStatist tag. Any exception
 * raised while looking up or calling the method is therefore swallowed instead of reaching the
 * caller.
 */
package com.evnelix.statist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSStatist;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class MSStatistSub implements IMSStatist, IMSComponent {
    /**
     * Set only by init. Methods are looked up on it by name and exact parameter types, so the
     * component must declare each forwarded method with a matching signature.
     */
    private Object component;
    /**
     * Log tag shared by every warning and debug line in this class.
     */
    private static String Tag = "MSStatist";

    @Override
    public void initApplication(Activity context) {
        try{
            // The Class array selects the overload and must match the component's declared
            // parameter types, not the runtime type of the argument passed.
            MSReflectUtils.invoke(component, "initApplication", new Class[]{Activity.class}, context);
        }catch(Exception e){
            MSLog.w(Tag, "initApplication err="+e.toString());
        }
    }

    @Override
    public void destroyApplication(Activity context) {
        try{
            MSReflectUtils.invoke(component, "destroyApplication", new Class[]{Activity.class}, context);
        }catch(Exception e){
            MSLog.w(Tag, "destroyApplication err="+e.toString());
        }
    }

    @Override
    public void onCreate(Activity context) {
        try{
            MSReflectUtils.invoke(component, "onCreate", new Class[]{Activity.class}, context);
        }catch(Exception e){
            MSLog.w(Tag, "onCreate err="+e.toString());
        }
    }

    @Override
    public void onStop(Activity context) {
        try{
            MSReflectUtils.invoke(component, "onStop", new Class[]{Activity.class}, context);
        }catch(Exception e){
            MSLog.w(Tag, "onStop err="+e.toString());
        }
    }

    @Override
    public void onResume(Activity context) {
        try{
            MSReflectUtils.invoke(component, "onResume", new Class[]{Activity.class}, context);
        }catch(Exception e){
            MSLog.w(Tag, "onResume err="+e.toString());
        }
    }

    @Override
    public void onPause(Activity context) {
        try{
            MSReflectUtils.invoke(component, "onPause", new Class[]{Activity.class}, context);
        }catch(Exception e){
            MSLog.w(Tag, "onPause err="+e.toString());
        }
    }

    @Override
    public void onRestart(Activity context) {
        try{
            MSReflectUtils.invoke(component, "onRestart", new Class[]{Activity.class}, context);
        }catch(Exception e){
            MSLog.w(Tag, "onRestart err="+e.toString());
        }
    }

    @Override
    public void onDestroy(Activity context) {
        try{
            MSReflectUtils.invoke(component, "onDestroy", new Class[]{Activity.class}, context);
        }catch(Exception e){
            MSLog.w(Tag, "onDestroy err="+e.toString());
        }
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        try{
            // The codes are declared as int.class, so the component's method must take primitive
            // int, not Integer; the values are boxed into the varargs and unboxed again by
            // reflection.
            MSReflectUtils.invoke(component, "onActivityResult", new Class[]{Activity.class, int.class, int.class, Intent.class}, context, requestCode, resultCode, data);
        }catch(Exception e){
            MSLog.w(Tag, "onActivityResult err="+e.toString());
        }
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        // VdsAgent is notified before forwarding and outside the try, so an exception from it is
        // not caught here.
        VdsAgent.onNewIntent(this, intent);
        try{
            MSReflectUtils.invoke(component, "onNewIntent", new Class[]{Intent.class}, intent);
        }catch(Exception e){
            MSLog.w(Tag, "onNewIntent err="+e.toString());
        }
    }

    @Override
    public void init(Context context) {
        MSLog.d(Tag, "init");
        try{
            // If the manager throws, component keeps its previous value, which is null on the
            // first call.
            component = MSComponentMananger.getInstance().getStatComponent();
        }catch (Exception e){
            MSLog.w(Tag, "init err="+e.toString());
        }
    }

    @Override
    public void onEvent(Activity context, String key, String value) {
        MSLog.d(Tag, "onEvent");
        try{
            MSReflectUtils.invoke(component, "onEvent", new Class[]{Activity.class, String.class, String.class}, context, key, value);
        }catch (Exception e){
            MSLog.w(Tag, "onEvent err="+e.toString());
        }
    }
}
