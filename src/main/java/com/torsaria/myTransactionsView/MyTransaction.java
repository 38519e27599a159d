/*
 * Holds one purchase or sale record as a plain data bean: identifiers, buyer and author, amounts,
 * dates, the purchased session days or course modules, and the invoice, tax, refund and penalty
 * figures. Every amount and timestamp is kept as a String, so no arithmetic, parsing or formatting
 * happens in this class. Callers build a record with the no-argument constructor and the setters,
 * or duplicate one with the copy constructor, which carries over only a chosen subset of fields. A
 * record can also nest its refunded transactions as further instances of the same type.
 */
package com.torsaria.myTransactionsView;

import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.groupsView.model.GroupUser;

import java.util.List;

public class MyTransaction {

    /**
     * Initialised to false here, and the copy constructor never sets it, so a copied record always
     * starts as not purchased from iOS whatever the source holds.
     */
    private boolean isPurchasedFromiOS = false;

    /**
     * Leaves every reference field null and every boolean false, so a record is filled in only
     * through the setters.
     */
    public MyTransaction() {
    }

    /**
     * Copies field by field from another record, and modal must not be null or the first read
     * throws NullPointerException. The refunded lists, refundedTransaction, isInvoiceSent,
     * isFullCoursePurchase, isPurchasedFromiOS and every field from ownerPenaltyInvoice to
     * mentorPenaltyTax are not copied and keep their defaults, so a new field must be added here
     * by hand if copies are to keep it.
     */
    public MyTransaction(MyTransaction modal) {
        this.transactionId = modal.transactionId;
        this.refundId = modal.refundId;
        this.purchaseType = modal.purchaseType;
        // GroupUser objects are assigned by reference, so the copy and the source point at the
        // same buyer and author instances.
        this.purchasedBy = modal.purchasedBy;
        this.author = modal.author;
        this.price = modal.price;
        this.purchaseAmount = modal.purchaseAmount;
        this.purchaseCurrency = modal.purchaseCurrency;
        this.payUTransactionId = modal.payUTransactionId;
        this.paymentId = modal.paymentId;
        this.status = modal.status;
        this.paymentDateTime = modal.paymentDateTime;
        this.refundDateTime = modal.refundDateTime;
        this.paymentMode = modal.paymentMode;
        this.productType = modal.productType;
        this.productId = modal.productId;
        this.productName = modal.productName;
        this.paymentResponse = modal.paymentResponse;
        // Lists are shared, not duplicated: adding or removing a session day or module through the
        // copy is visible through the source record, and the reverse.
        this.sessionDays = modal.sessionDays;
        this.courseModules = modal.courseModules;
        this.igst = modal.igst;
        this.cgst = modal.cgst;
        this.sgst = modal.sgst;
        this.taxRate = modal.taxRate;
        this.companyName = modal.companyName;
        this.gstState = modal.gstState;
        this.taxAmount = modal.taxAmount;
        this.bankCharges = modal.bankCharges;
        this.cgstSgstApplied = modal.cgstSgstApplied;
        this.igstApplied = modal.igstApplied;
        this.taxApplied = modal.taxApplied;
        this.downloadOwnerInvoice = modal.downloadOwnerInvoice;
        this.downloadUserInvoice = modal.downloadUserInvoice;
        this.sessionPrice = modal.sessionPrice;
        this.isRefundApplied = modal.isRefundApplied;
    }

    /**
     * Transaction Details
     */
    private String transactionId,refundId,purchaseType;
    private GroupUser purchasedBy;
    private GroupUser author;
    /**
     * Monetary values and timestamps are raw strings; converting them to numbers or dates, and
     * handling null or blank values, is left entirely to the callers.
     */
    private String price,purchaseAmount,purchaseCurrency,payUTransactionId,paymentId,status,paymentDateTime,refundDateTime,paymentMode,productType,productId,productName;
    private String paymentResponse;
    /**
     * Items bought in this transaction; the refundedSessionDays and refundedCourseModules lists
     * below use the same element types but are separate lists, so nothing keeps the two pairs in
     * step.
     */
    private List<SessionDay> sessionDays;
    private List<Modules> courseModules;
    private List<SessionDay> refundedSessionDays;
    private List<Modules> refundedCourseModules;

    /**
     * Invoice Details
     */
    private String igst,cgst,sgst,taxRate,companyName,gstState,taxAmount,bankCharges;
    private boolean cgstSgstApplied;
    private boolean igstApplied;
    private boolean taxApplied;
    private String downloadOwnerInvoice;
    private String downloadUserInvoice;
    private String sessionPrice;
    /**
     * Under JavaBeans naming, accessors isRefundApplied() and setRefundApplied() expose a property
     * called refundApplied, not isRefundApplied; the same holds for the other is-prefixed booleans
     * here.
     */
    private boolean isRefundApplied;
    private boolean isInvoiceSent;
    private String ownerPenaltyInvoice;
    private String mentorPenaltyTransactionId;
    private String mentorTotalPenalty;
    private String refundValue;
    private String mentorRefundTaxAmount;
    private String mentorPenalty;
    private boolean isFullCoursePurchase;
    private String refundPrice;
    private String refundTaxAmount;
    private String totalRefunded;
    private String mentorPenaltyTax;
    /**
     * Nested records of this same type; each entry can hold its own refundedTransaction list, so
     * code walking it should expect nesting and a null list when none was set.
     */
    private List<MyTransaction> refundedTransaction;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public GroupUser getPurchasedBy() {
        return purchasedBy;
    }

    public void setPurchasedBy(GroupUser purchasedBy) {
        this.purchasedBy = purchasedBy;
    }

    public GroupUser getAuthor() {
        return author;
    }

    public void setAuthor(GroupUser author) {
        this.author = author;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public String getPurchaseCurrency() {
        return purchaseCurrency;
    }

    public void setPurchaseCurrency(String purchaseCurrency) {
        this.purchaseCurrency = purchaseCurrency;
    }

    public String getPayUTransactionId() {
        return payUTransactionId;
    }

    public void setPayUTransactionId(String payUTransactionId) {
        this.payUTransactionId = payUTransactionId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentDateTime() {
        return paymentDateTime;
    }

    public void setPaymentDateTime(String paymentDateTime) {
        this.paymentDateTime = paymentDateTime;
    }

    public String getRefundDateTime() {
        return refundDateTime;
    }

    public void setRefundDateTime(String refundDateTime) {
        this.refundDateTime = refundDateTime;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPaymentResponse() {
        return paymentResponse;
    }

    public void setPaymentResponse(String paymentResponse) {
        this.paymentResponse = paymentResponse;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this record directly.
     */
    public List<SessionDay> getSessionDays() {
        return sessionDays;
    }

    /**
     * Stores the caller's list without copying; later changes the caller makes to that list show
     * up in this record.
     */
    public void setSessionDays(List<SessionDay> sessionDays) {
        this.sessionDays = sessionDays;
    }

    public List<SessionDay> getRefundedSessionDays() {
        return refundedSessionDays;
    }

    public void setRefundedSessionDays(List<SessionDay> refundedSessionDays) {
        this.refundedSessionDays = refundedSessionDays;
    }

    public List<Modules> getCourseModules() {
        return courseModules;
    }

    public void setCourseModules(List<Modules> courseModules) {
        this.courseModules = courseModules;
    }

    public List<Modules> getRefundedCourseModules() {
        return refundedCourseModules;
    }

    public void setRefundedCourseModules(List<Modules> refundedCourseModules) {
        this.refundedCourseModules = refundedCourseModules;
    }

    public String getIgst() {
        return igst;
    }

    public void setIgst(String igst) {
        this.igst = igst;
    }

    public String getCgst() {
        return cgst;
    }

    public void setCgst(String cgst) {
        this.cgst = cgst;
    }

    public String getSgst() {
        return sgst;
    }

    public void setSgst(String sgst) {
        this.sgst = sgst;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getGstState() {
        return gstState;
    }

    public void setGstState(String gstState) {
        this.gstState = gstState;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getBankCharges() {
        return bankCharges;
    }

    public void setBankCharges(String bankCharges) {
        this.bankCharges = bankCharges;
    }

    public boolean isCgstSgstApplied() {
        return cgstSgstApplied;
    }

    public void setCgstSgstApplied(boolean cgstSgstApplied) {
        this.cgstSgstApplied = cgstSgstApplied;
    }

    public boolean isIgstApplied() {
        return igstApplied;
    }

    public void setIgstApplied(boolean igstApplied) {
        this.igstApplied = igstApplied;
    }

    public boolean isTaxApplied() {
        return taxApplied;
    }

    public void setTaxApplied(boolean taxApplied) {
        this.taxApplied = taxApplied;
    }

    public String getDownloadOwnerInvoice() {
        return downloadOwnerInvoice;
    }

    public void setDownloadOwnerInvoice(String downloadOwnerInvoice) {
        this.downloadOwnerInvoice = downloadOwnerInvoice;
    }

    public String getDownloadUserInvoice() {
        return downloadUserInvoice;
    }

    public void setDownloadUserInvoice(String downloadUserInvoice) {
        this.downloadUserInvoice = downloadUserInvoice;
    }

    public String getSessionPrice() {
        return sessionPrice;
    }

    public void setSessionPrice(String sessionPrice) {
        this.sessionPrice = sessionPrice;
    }

    public boolean isRefundApplied() {
        return isRefundApplied;
    }

    /**
     * Writes the field without this. because the parameter name differs from the field name.
     */
    public void setRefundApplied(boolean refundApplied) {
        isRefundApplied = refundApplied;
    }

    /**
     * False until setInvoiceSent(true) is called, and a copied record always reports false because
     * the copy constructor skips this field.
     */
    public boolean isInvoiceSent() {
        return isInvoiceSent;
    }

    public void setInvoiceSent(boolean invoiceSent) {
        isInvoiceSent = invoiceSent;
    }

    public String getOwnerPenaltyInvoice() {
        return ownerPenaltyInvoice;
    }

    public void setOwnerPenaltyInvoice(String ownerPenaltyInvoice) {
        this.ownerPenaltyInvoice = ownerPenaltyInvoice;
    }

    public String getMentorPenaltyTransactionId() {
        return mentorPenaltyTransactionId;
    }

    public void setMentorPenaltyTransactionId(String mentorPenaltyTransactionId) {
        this.mentorPenaltyTransactionId = mentorPenaltyTransactionId;
    }

    public String getMentorTotalPenalty() {
        return mentorTotalPenalty;
    }

    public void setMentorTotalPenalty(String mentorTotalPenalty) {
        this.mentorTotalPenalty = mentorTotalPenalty;
    }

    public String getRefundValue() {
        return refundValue;
    }

    public void setRefundValue(String refundValue) {
        this.refundValue = refundValue;
    }

    public String getMentorRefundTaxAmount() {
        return mentorRefundTaxAmount;
    }

    public void setMentorRefundTaxAmount(String mentorRefundTaxAmount) {
        this.mentorRefundTaxAmount = mentorRefundTaxAmount;
    }

    public String getMentorPenalty() {
        return mentorPenalty;
    }

    public void setMentorPenalty(String mentorPenalty) {
        this.mentorPenalty = mentorPenalty;
    }

    /**
     * Like isInvoiceSent, this flag is not carried over by the copy constructor.
     */
    public boolean isFullCoursePurchase() {
        return isFullCoursePurchase;
    }

    public void setFullCoursePurchase(boolean fullCoursePurchase) {
        isFullCoursePurchase = fullCoursePurchase;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getRefundTaxAmount() {
        return refundTaxAmount;
    }

    public void setRefundTaxAmount(String refundTaxAmount) {
        this.refundTaxAmount = refundTaxAmount;
    }

    public String getTotalRefunded() {
        return totalRefunded;
    }

    public void setTotalRefunded(String totalRefunded) {
        this.totalRefunded = totalRefunded;
    }

    public String getMentorPenaltyTax() {
        return mentorPenaltyTax;
    }

    public void setMentorPenaltyTax(String mentorPenaltyTax) {
        this.mentorPenaltyTax = mentorPenaltyTax;
    }

    /**
     * Returns false unless setPurchasedFromiOS(true) was called on this very instance.
     */
    public boolean isPurchasedFromiOS() {
        return isPurchasedFromiOS;
    }

    public void setPurchasedFromiOS(boolean purchasedFromiOS) {
        isPurchasedFromiOS = purchasedFromiOS;
    }

    /**
     * Returns null until setRefundedTransaction is called, because neither constructor creates
     * this list.
     */
    public List<MyTransaction> getRefundedTransaction() {
        return refundedTransaction;
    }

    public void setRefundedTransaction(List<MyTransaction> refundedTransaction) {
        this.refundedTransaction = refundedTransaction;
    }
}
