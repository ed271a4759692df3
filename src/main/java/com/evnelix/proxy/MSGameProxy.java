/*
 * Supplies one shared proxy, built lazily with the concrete user, exit, payment, statistics,
 * extra-data, more-games, SDK-parameter and promotion implementations, plus a lazily created
 * application object.
 */
package com.evnelix.proxy;

import android.content.Context;

import com.evnelix.charger.MSPayment;
import com.evnelix.exiter.MSExiter;
import com.evnelix.extra.MSExtraData;
import com.evnelix.more.MSMoreInterface;
import com.evnelix.promotionforfish.MSPromotionForFish;
import com.evnelix.sdkparams.MSSdkParams;
import com.evnelix.statist.MSStatist;
import com.evnelix.user.MSUserManager;

public class MSGameProxy extends MSBaseProxy {
	private static MSGameProxy instance;
	private static IMSApplication impl = null;
	
	/**
	 * Creates the application object from the first caller's context under the class lock; later
	 * calls return it and ignore their context.
	 */
	public static final IMSApplication getApplication(Context context) {
		synchronized (MSGameProxy.class) {
			if(impl == null) {
				impl = MSApplication.initApplication(context);
			}
			return impl;
		}
	}
	
	public static MSGameProxy getInstance() {
		if(instance == null) {
			synchronized (MSGameProxy.class) {
				if(instance == null) {
					instance = new MSGameProxy(new MSUserManager(),new MSExiter(),new MSPayment(),new MSStatist(),new MSExtraData(),new MSMoreInterface(),new MSSdkParams(),new MSPromotionForFish());
				}
			}
		}
		return instance;
	}
	/**
	 * Takes the user manager first and installs it through setUserManager, since the base
	 * constructor has no slot for it.
	 */
	private MSGameProxy(IMSUserManager userManager,IMSExiter exiter,IMSPayment payment,IMSStatist statist,IMSExtraData extraListener,IMSMoreInterface moreInf,IMSSdkParams sdkparams,IMSPromotionForFish promotion) {
		super(exiter, payment, statist,extraListener,moreInf,sdkparams,promotion);
		setUserManager(userManager);
	}
}
