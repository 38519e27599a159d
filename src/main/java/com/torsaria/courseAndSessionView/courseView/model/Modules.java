/*
 * Describes one module of a course: its id, name, price as text, currency, video location and the
 * viewing user's purchase, cart and download state. It is a mutable bean with no derived fields;
 * modulePrice is kept as a string and never parsed here. It can serialize itself on its own, and
 * it is also written out as part of any Course whose modules list holds it.
 */
package com.torsaria.courseAndSessionView.courseView.model;

import android.util.Log;

import com.torsaria.common.model.Currency;
import com.torsaria.utility.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Being Serializable is required because Course.getSerializedData writes its modules along with
 * the course.
 */
public class Modules implements Serializable{

	private String id;
	private String moduleName;
	/**
	 * Kept as text, so any arithmetic on prices happens after parsing outside this class.
	 */
	private String modulePrice;
	private String currency;
	private String videoUrl;
	private String currencySymbol;
	private Currency moduleCurrency;
	private boolean isPurchased = false;
	private boolean addedInCart = false;
	/**
	 * Progress is kept as a string that starts empty; nothing here checks its format or range.
	 */
	private String downloadProgress = "";
	private String purchasedDate = "";
	private boolean purchasedFromiOS = false;
	
	/**
	 * The five core strings start empty rather than null, while currencySymbol and moduleCurrency
	 * remain null until set.
	 */
	public Modules() {
		super();
		this.id = "";
		this.moduleName = "";
		this.modulePrice = "";
		this.currency = "";
		this.videoUrl = "";
	}

	/**
	 * Only the five core strings are taken; currencySymbol and moduleCurrency stay null, and the
	 * purchase, cart and iOS flags stay false.
	 */
	public Modules(String id, String moduleName, String modulePrice,
			String currency, String videoUrl) {
		super();
		this.id = id;
		this.moduleName = moduleName;
		this.modulePrice = modulePrice;
		this.currency = currency;
		this.videoUrl = videoUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModulePrice() {
		return modulePrice;
	}

	public void setModulePrice(String modulePrice) {
		this.modulePrice = modulePrice;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public boolean isPurchased() {
		return isPurchased;
	}

	public void setPurchased(boolean isPurchased) {
		this.isPurchased = isPurchased;
	}

	public boolean isAddedInCart() {
		return addedInCart;
	}

	public void setAddedInCart(boolean addedInCart) {
		this.addedInCart = addedInCart;
	}

	public Currency getModuleCurrency() {
		return moduleCurrency;
	}

	public void setModuleCurrency(Currency moduleCurrency) {
		this.moduleCurrency = moduleCurrency;
	}

	public String getDownloadProgress() {
		return downloadProgress;
	}

	public void setDownloadProgress(String downloadProgress) {
		this.downloadProgress = downloadProgress;
	}

	public String getPurchasedDate() {
		return purchasedDate;
	}

	public void setPurchasedDate(String purchasedDate) {
		this.purchasedDate = purchasedDate;
	}

	public boolean isPurchasedFromiOS() {
		return purchasedFromiOS;
	}

	public void setPurchasedFromiOS(boolean purchasedFromiOS) {
		this.purchasedFromiOS = purchasedFromiOS;
	}
	
	/**
	 * Works the same way as Course.getSerializedData but covers only this module; on any failure
	 * it logs and returns an empty array.
	 */
	public byte[] getSerializedData() {
		ObjectOutput out = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] yourBytes = {};
		try {
			out = new ObjectOutputStream(bos);
			// A null moduleCurrency is written as null, but a non-null Currency that is not
			// Serializable makes this throw.
			out.writeObject(this);
			yourBytes = bos.toByteArray();
			Log.i("bytes serialized", String.valueOf(yourBytes.length));
		} catch (Throwable e) {
			LogUtil.e(e.getMessage());
		} finally {
			try {
				bos.close();
				if (out != null) {
					out.close();
				}
			} catch (Throwable e) {
				LogUtil.e(e.getMessage());
			}
		}
		return yourBytes;
	}
	
}
