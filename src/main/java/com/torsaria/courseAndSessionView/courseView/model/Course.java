/*
 * Holds one course's catalogue details, owner contact, pricing and per-user state (purchase,
 * wishlist, archive, review flags) as a plain mutable bean, and can turn itself into a
 * Java-serialized byte array. Data goes in through either constructor or the setters and comes out
 * through the getters. No method derives one field from another, so totalPrice, currency and
 * currencySymbol stay consistent only if whoever sets them keeps them so. The modules list holds
 * Modules objects, and these are written out with the course when it is serialized.
 */
package com.torsaria.courseAndSessionView.courseView.model;

import android.util.Log;

import com.torsaria.common.model.Currency;
import com.torsaria.profileView.NGO;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so RowItem, Modules, NGO and Currency
 * objects reached from here must also be Serializable or getSerializedData fails.
 */
public class Course implements Serializable{

	private String courseId;
	private List<RowItem> courseImages;
	private List<Modules> modules;
	private List<NGO> ngoList;
	private String courseName;
	private String courseDescription;
	private String courseType;
	private String email;
	private String profileType;
	private Currency totalPrice;
	private String currency;
	private boolean status;
	private String addedOn;
	private String currencySymbol;
	private boolean isFree;
	private boolean isActive;
	private String deactivationNote;
	private boolean isDeleted;
	private String userId;
	private String userFullName;
	private String userPhone;
	private String userName;
	/**
	 * Holds a list of entries, not a number, so any subscriber count has to come from its size.
	 */
	private List<RowItem> noOfSubscribers;
	/**
	 * These flags start false and the later strings start empty because neither constructor takes
	 * them; only their setters change them.
	 */
	private boolean isEditable = false;
	private boolean isPurchased = false;
	private boolean isFullCoursePurchased = false;
	private boolean isAddedToWishlist = false;
	private boolean isArchived = false;
	private boolean isFreeForLoggedInNGO = false;
	private String purchasedDate;
	private String language = "";
	private boolean isDeletedByOwner = false;
	private boolean isUnderReview = false;
	private String toBePurchasedPrice = "";
	
	
	/**
	 * Leaves every reference field null except language and toBePurchasedPrice, which start as
	 * empty strings.
	 */
	public Course() {
		super();
	}// end : constructor
	

	/**
	 * Sets 24 of the 34 fields; the ten others (purchasedDate, language, toBePurchasedPrice and
	 * the seven purchase, wishlist, archive, NGO, owner-delete and review flags) keep their
	 * initial values. The lists are stored as passed, so the caller and this course share them.
	 */
	public Course(String courseId, List<RowItem> courseImages,
			List<Modules> modules, List<NGO> ngoList, String courseName,
			String courseDescription, String courseType, String email,
			String profileType, Currency totalPrice, String currency,
			boolean status, String addedOn, String currencySymbol,
			boolean isFree, boolean isActive, String deactivationNote,
			boolean isDeleted, String userId, String userFullName,
			String userPhone, String userName, List<RowItem> noOfSubscribers,boolean isEditable) {
		super();
		this.courseId = courseId;
		this.courseImages = courseImages;
		this.modules = modules;
		this.ngoList = ngoList;
		this.courseName = courseName;
		this.courseDescription = courseDescription;
		this.courseType = courseType;
		this.email = email;
		this.profileType = profileType;
		this.totalPrice = totalPrice;
		this.currency = currency;
		this.status = status;
		this.addedOn = addedOn;
		this.currencySymbol = currencySymbol;
		this.isFree = isFree;
		this.isActive = isActive;
		this.deactivationNote = deactivationNote;
		this.isDeleted = isDeleted;
		this.userId = userId;
		this.userFullName = userFullName;
		this.userPhone = userPhone;
		this.userName = userName;
		this.noOfSubscribers = noOfSubscribers;
		this.isEditable = isEditable;
	}



	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public List<RowItem> getCourseImages() {
		return courseImages;
	}

	public void setCourseImages(List<RowItem> courseImages) {
		this.courseImages = courseImages;
	}

	/**
	 * Returns the stored list itself, so adding or removing modules through it changes this
	 * course.
	 */
	public List<Modules> getModules() {
		return modules;
	}

	public void setModules(List<Modules> modules) {
		this.modules = modules;
	}

	public List<NGO> getNgoList() {
		return ngoList;
	}

	public void setNgoList(List<NGO> ngoList) {
		this.ngoList = ngoList;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseDescription() {
		return courseDescription;
	}

	public void setCourseDescription(String courseDescription) {
		this.courseDescription = courseDescription;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public Currency getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Currency totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * status is separate from isActive, isDeleted and isArchived; no method here links any of
	 * them.
	 */
	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getAddedOn() {
		return addedOn;
	}

	public void setAddedOn(String addedOn) {
		this.addedOn = addedOn;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public boolean isFree() {
		return isFree;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getDeactivationNote() {
		return deactivationNote;
	}

	public void setDeactivationNote(String deactivationNote) {
		this.deactivationNote = deactivationNote;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<RowItem> getNoOfSubscribers() {
		return noOfSubscribers;
	}

	public void setNoOfSubscribers(List<RowItem> noOfSubscribers) {
		this.noOfSubscribers = noOfSubscribers;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public boolean isPurchased() {
		return isPurchased;
	}

	public void setPurchased(boolean isPurchased) {
		this.isPurchased = isPurchased;
	}

	public boolean isAddedToWishlist() {
		return isAddedToWishlist;
	}

	public void setAddedToWishlist(boolean isAddedToWishlist) {
		this.isAddedToWishlist = isAddedToWishlist;
	}

	public boolean isArchived() {
		return isArchived;
	}

	public void setArchived(boolean isArchived) {
		this.isArchived = isArchived;
	}

	public boolean isFreeForLoggedInNGO() {
		return isFreeForLoggedInNGO;
	}

	public void setFreeForLoggedInNGO(boolean isFreeForLoggedInNGO) {
		this.isFreeForLoggedInNGO = isFreeForLoggedInNGO;
	}

	public String getPurchasedDate() {
		return purchasedDate;
	}

	public void setPurchasedDate(String purchasedDate) {
		this.purchasedDate = purchasedDate;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public boolean isDeletedByOwner() {
		return isDeletedByOwner;
	}

	public void setDeletedByOwner(boolean isDeletedByOwner) {
		this.isDeletedByOwner = isDeletedByOwner;
	}

	public boolean isFullCoursePurchased() {
		return isFullCoursePurchased;
	}

	public void setFullCoursePurchased(boolean isFullCoursePurchased) {
		this.isFullCoursePurchased = isFullCoursePurchased;
	}

	public String getToBePurchasedPrice() {
		return toBePurchasedPrice;
	}

	public void setToBePurchasedPrice(String toBePurchasedPrice) {
		this.toBePurchasedPrice = toBePurchasedPrice;
	}

	public boolean isUnderReview() {
		return isUnderReview;
	}

	public void setUnderReview(boolean isUnderReview) {
		this.isUnderReview = isUnderReview;
	}
	
	/**
	 * Returns this course and everything it references as one Java-serialized byte array, or an
	 * empty array if anything fails, so a length of 0 is the only failure sign a caller gets.
	 */
	public byte[] getSerializedData() {
		// Starts as null so the finally block closes the object stream only if its constructor
		// succeeded.
		ObjectOutput out = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// An empty array rather than null, so callers can read its length without a null check.
		byte[] yourBytes = {};
		try {
			out = new ObjectOutputStream(bos);
			// Writes the whole object graph, including every module, NGO, image and subscriber
			// entry; a non-serializable object anywhere in it throws NotSerializableException and
			// leaves the empty array in place.
			out.writeObject(this);
			yourBytes = bos.toByteArray();
			Log.i("bytes serialized", String.valueOf(yourBytes.length));
		} catch (Throwable e) {
			LogUtil.e(e.getMessage());
		} finally {
			// Close failures are logged separately so they cannot replace bytes that were already
			// copied out.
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
	
}// end : Course class
