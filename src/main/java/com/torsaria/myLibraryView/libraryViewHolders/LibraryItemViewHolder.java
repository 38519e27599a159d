/*
 * Binds one library list row, either a course or a session, into a shared item layout and routes
 * its taps to a caller-supplied callback. Each public bind method fills title, price and image
 * from the model, sets which of the row's icons and panels are visible, and attaches click
 * listeners, so a recycled holder looks and acts as the binder last called on it set it up.
 * Wishlist rows make the menu icon remove the item at once, while detail, archived and saved rows
 * open a popup built from one menu resource with entries hidden per case. The popup's choice is
 * dispatched by an inner listener that carries the item, its position and the callback.
 */
package com.torsaria.myLibraryView.libraryViewHolders;

import android.content.Context;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.databinding.ItemLibraryDetailBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.GlobalValues;

/**
 * A recycled holder keeps the previous item's visibility flags and listeners, so each binder
 * resets the icon and panel visibility it relies on before the row is shown.
 */
public class LibraryItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set once in the constructor and used by every binder, listener and popup to reach the row's
     * views.
     */
    private final ItemLibraryDetailBinding binding;

    /**
     * Passes the binding's root to the ViewHolder so RecyclerView lays out that view, and keeps
     * the binding for the binders.
     */
    public LibraryItemViewHolder(ItemLibraryDetailBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Fills a wishlist course row and makes the menu icon remove it. The visibility block after
     * the null check also runs when course is null, so a null item still gets the delete icon and
     * hidden panels but keeps the previous title, price, image and listeners.
     */
    public void bindWishlistCourseViewHolder(Context context, Course course, int position, MyLibraryItemCallback callback) {

        if (course != null) {

            // Set title name
            binding.txtTitleName.setText(CommonUtils.capitalizeString(course.getCourseName()));

            // Set Price
            String priceText = Html.fromHtml(course.getCurrencySymbol()) + " ";
            // The amounts come from GlobalValues, looked up by the id of the course's total price
            // rather than read from the course, so getTotalPrice() must be non-null; a null lookup
            // leaves only the symbol and a space.
            Currency currency = GlobalValues.getCurrencyWithId(context, course.getTotalPrice().getId());
            if (currency != null) {
                // equalsIgnoreCase lets "inr" or "Inr" pick the INR amount, and any other code
                // picks the USD amount; for example symbol "$", currency "USD" and a USD amount of
                // 499 give "$ 499". getCurrency() must be non-null or this call throws.
                if (course.getCurrency().equalsIgnoreCase("INR")) {
                    priceText += currency.getInr();
                } else {
                    priceText += currency.getUsd();
                }
            }
            // The symbol went through Html.fromHtml so entities in it render as characters;
            // joining it with + keeps only its plain text, so any styling markup is dropped before
            // setText.
            binding.txtPrice.setText(priceText);

            // Set Image
            if (course.getCourseImages().size() > 0) {
                // Only the first image is loaded, and list elements must be RowItem or the cast
                // throws. With an empty list, or a failed load, ivProfile shows
                // ic_default_post.
                Glide.with(context).load(course.getCourseImages().get(0).getName())
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivProfile);
            } else {
                // This path loads the default drawable without the centerCrop and crossfade used
                // for a real image; the image list itself must be non-null because size() is
                // called on it.
                Glide.with(context).load(R.drawable.ic_default_post).into(binding.ivProfile);
            }

            // Set Click listeners
            setCourseClickListeners(context, course, position, true, callback);
        }

        // Initial
        binding.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete));
        // Wishlist rows show ivMenu as a delete icon whose tap removes the item; the download view
        // is hidden, so its wishlist listener cannot be tapped from this row.
        binding.ivMenu.setVisibility(View.VISIBLE);
        binding.ivDownload.setVisibility(View.GONE);
        binding.layoutStatus.setVisibility(View.GONE);

        binding.layoutDate.setVisibility(View.GONE);
        binding.layoutTime.setVisibility(View.GONE);
        binding.btnUnArchive.setVisibility(View.GONE);
    }

    /**
     * Same steps as the wishlist course binder, except that the price comes straight from
     * session.getPrice() and an active or inactive status badge is filled; the visibility block
     * again runs even when session is null.
     */
    public void bindWishlistSessionViewHolder(Context context, MySession session, int position, MyLibraryItemCallback callback) {

        if (session != null) {

            // Set title name
            binding.txtTitleName.setText(CommonUtils.capitalizeString(session.getName()));

            // Set Price
            String priceText = Html.fromHtml(session.getCurrencySymbol()) + " ";
            // As for courses, an "INR" session shows the INR amount and any other the USD amount.
            Currency currency = session.getPrice();
            // A null price leaves just the symbol and a space in the text.
            if (currency != null) {
                if (session.getCurrency().equalsIgnoreCase("INR")) {
                    priceText = priceText + currency.getInr();
                } else {
                    priceText = priceText + currency.getUsd();
                }
            }
            binding.txtPrice.setText(priceText);

            // Set Image
            if (session.getSessionImages().size() > 0) {
                Glide.with(context).load(session.getSessionImages().get(0).getName())
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivProfile);
            } else {
                Glide.with(context).load(R.drawable.ic_default_post).into(binding.ivProfile);
            }

            // Set status
            if (session.getStatus()) {
                // getStatus() true shows the active label on green and false the inactive label on
                // red; the badge appears only because layoutStatus is made visible further down.
                binding.txtStatus.setText(context.getResources().getString(R.string.active));
                binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
            } else {
                binding.txtStatus.setText(context.getResources().getString(R.string.in_active));
                binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
            }

            // Set Click listeners
            setSessionClickListeners(context, session, position, true, callback);
        }

        // Initial
        binding.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete));
        binding.ivMenu.setVisibility(View.VISIBLE);
        binding.ivDownload.setVisibility(View.GONE);
        binding.layoutDate.setVisibility(View.GONE);
        binding.layoutTime.setVisibility(View.GONE);
        binding.btnUnArchive.setVisibility(View.GONE);
        // Unlike the course wishlist row, this row turns the status panel on.
        binding.layoutStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Binds a purchased course row: passing isWishlist false makes ivMenu open the full popup
     * instead of removing the item. All work, visibility included, sits inside the null check, so
     * a null course leaves the row as the recycled holder had it.
     */
    public void bindCourseDetailViewHolder(Context context, Course course, int position, MyLibraryItemCallback callback) {

        if (course != null) {

            // Set title name
            binding.txtTitleName.setText(CommonUtils.capitalizeString(course.getCourseName()));

            // Set Price
            String priceText = Html.fromHtml(course.getCurrencySymbol()) + " ";
            Currency currency = GlobalValues.getCurrencyWithId(context, course.getTotalPrice().getId());
            if (currency != null) {
                if (course.getCurrency().equalsIgnoreCase("INR")) {
                    priceText += currency.getInr();
                } else {
                    priceText += currency.getUsd();
                }
            }
            binding.txtPrice.setText(priceText);

            // Set Image
            if (course.getCourseImages().size() > 0) {
                Glide.with(context).load(course.getCourseImages().get(0).getName())
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivProfile);
            } else {
                Glide.with(context).load(R.drawable.ic_default_post).into(binding.ivProfile);
            }

            // Set Click listeners
            setCourseClickListeners(context, course, position, false, callback);

            // Initial
            binding.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menu_vertical));
            // ivMenu shows the vertical menu icon here and opens showPopupMenu through the
            // listener set just above.
            binding.ivMenu.setVisibility(View.VISIBLE);
            binding.ivDownload.setVisibility(View.GONE);
            binding.layoutStatus.setVisibility(View.GONE);

            binding.layoutDate.setVisibility(View.GONE);
            binding.layoutTime.setVisibility(View.GONE);
            binding.btnUnArchive.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a purchased session row with the status badge and a popup whose repurchase entry
     * depends on the session's state; nothing on the row changes when session is null.
     */
    public void bindSessionDetailViewHolder(Context context, MySession session, int position, MyLibraryItemCallback callback) {

        if (session != null) {

            // Set title name
            binding.txtTitleName.setText(CommonUtils.capitalizeString(session.getName()));

            // Set Price
            String priceText = Html.fromHtml(session.getCurrencySymbol()) + " ";
            Currency currency = session.getPrice();
            if (currency != null) {
                if (session.getCurrency().equalsIgnoreCase("INR")) {
                    priceText = priceText + currency.getInr();
                } else {
                    priceText = priceText + currency.getUsd();
                }
            }
            binding.txtPrice.setText(priceText);

            // Set Image
            if (session.getSessionImages().size() > 0) {
                Glide.with(context).load(session.getSessionImages().get(0).getName())
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivProfile);
            } else {
                Glide.with(context).load(R.drawable.ic_default_post).into(binding.ivProfile);
            }

            // Set status
            if (session.getStatus()) {
                binding.txtStatus.setText(context.getResources().getString(R.string.active));
                binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
            } else {
                binding.txtStatus.setText(context.getResources().getString(R.string.in_active));
                binding.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
            }

            // Set Click listeners
            setSessionClickListeners(context, session, position, false, callback);

            // Initial
            binding.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menu_vertical));
            binding.ivMenu.setVisibility(View.VISIBLE);
            binding.ivDownload.setVisibility(View.GONE);
            // The status panel is visible, as in the session wishlist row, so the badge set above
            // is shown.
            binding.layoutStatus.setVisibility(View.VISIBLE);

            binding.layoutDate.setVisibility(View.GONE);
            binding.layoutTime.setVisibility(View.GONE);
            binding.btnUnArchive.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an archived course row. Its listeners are set here directly instead of through
     * setCourseClickListeners, so ivDownload keeps whatever listener the holder last had while it
     * stays hidden; ivMenu opens the archive/save popup with isArchived true, which offers only
     * unarchive.
     */
    public void bindArchivedCourseDetailViewHolder(Context context, Course course, int position, MyLibraryItemCallback callback) {

        if (course != null) {

            // Set title name
            binding.txtTitleName.setText(CommonUtils.capitalizeString(course.getCourseName()));

            // Set Price
            String priceText = Html.fromHtml(course.getCurrencySymbol()) + " ";
            Currency currency = GlobalValues.getCurrencyWithId(context, course.getTotalPrice().getId());
            if (currency != null) {
                if (course.getCurrency().equalsIgnoreCase("INR")) {
                    priceText += currency.getInr();
                } else {
                    priceText += currency.getUsd();
                }
            }
            binding.txtPrice.setText(priceText);

            // Set Image
            if (course.getCourseImages().size() > 0) {
                Glide.with(context).load(course.getCourseImages().get(0).getName())
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivProfile);
            } else {
                Glide.with(context).load(R.drawable.ic_default_post).into(binding.ivProfile);
            }

            // Initial
            binding.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menu_vertical));
            binding.ivMenu.setVisibility(View.VISIBLE);
            binding.ivDownload.setVisibility(View.GONE);
            binding.layoutStatus.setVisibility(View.GONE);

            binding.layoutDate.setVisibility(View.GONE);
            binding.layoutTime.setVisibility(View.GONE);
            binding.btnUnArchive.setVisibility(View.GONE);

            // Set Click listeners
            binding.ivProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An image tap on an archived row opens the course through the same callback
                    // as detail rows.
                    callback.onCourseClick(course, position);
                }
            });
            binding.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // binding.ivMenu is read when the click happens and serves as the popup
                    // anchor; it is the same view that was tapped.
                    showArchiveSaveCoursePopupMenu(context, binding.ivMenu, position, true, course, callback);
                }
            });
        }
    }

    /**
     * Binds a saved course row; it matches the archived binder except that the popup is opened
     * with isArchived false, which offers only the offline download entry.
     */
    public void bindSavedCourseDetailViewHolder(Context context, Course course, int position, MyLibraryItemCallback callback) {

        if (course != null) {

            // Set title name
            binding.txtTitleName.setText(CommonUtils.capitalizeString(course.getCourseName()));

            // Set Price
            String priceText = Html.fromHtml(course.getCurrencySymbol()) + " ";
            Currency currency = GlobalValues.getCurrencyWithId(context, course.getTotalPrice().getId());
            if (currency != null) {
                if (course.getCurrency().equalsIgnoreCase("INR")) {
                    priceText += currency.getInr();
                } else {
                    priceText += currency.getUsd();
                }
            }
            binding.txtPrice.setText(priceText);

            // Set Image
            if (course.getCourseImages().size() > 0) {
                Glide.with(context).load(course.getCourseImages().get(0).getName())
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivProfile);
            } else {
                Glide.with(context).load(R.drawable.ic_default_post).into(binding.ivProfile);
            }

            // Initial
            binding.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menu_vertical));
            binding.ivMenu.setVisibility(View.VISIBLE);
            binding.ivDownload.setVisibility(View.GONE);
            binding.layoutStatus.setVisibility(View.GONE);

            binding.layoutDate.setVisibility(View.GONE);
            binding.layoutTime.setVisibility(View.GONE);
            binding.btnUnArchive.setVisibility(View.GONE);
            // The button gets the delete label while it stays hidden by the line above.
            binding.btnUnArchive.setText(context.getResources().getString(R.string.delete));

            // Set Click listeners
            binding.ivProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onCourseClick(course, position);
                }
            });
            binding.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showArchiveSaveCoursePopupMenu(context, binding.ivMenu, position, false, course, callback);
                }
            });
        }
    }

    // region Private Functions
    private void setCourseClickListeners(Context context, Course course, int position, boolean isWishlist, MyLibraryItemCallback callback) {

        // Set click listeners
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            // Tapping the image always opens the course through onCourseClick, in wishlist and
            // detail rows alike.
            @Override
            public void onClick(View view) {
                callback.onCourseClick(course, position);
            }
        });
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isWishlist is captured when the listener is made: true removes the course at
                // once and passes true as the wishlist flag, false builds the popup for a course
                // with null as its session argument.
                if (isWishlist) {
                    callback.onRemoveCourseFromWishlistClick(course, position, isWishlist);
                } else {
                    showPopupMenu(context, binding.ivMenu, true, position, course, null, callback);
                }
            }
        });
        // The download icon acts only for wishlist rows, doing the same removal as the menu icon;
        // in detail rows its tap does nothing, and the binders hide it in both cases.
        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWishlist) {
                    callback.onRemoveCourseFromWishlistClick(course, position, isWishlist);
                }
            }
        });
    }

    private void setSessionClickListeners(Context context, MySession session, int position, boolean isWishlist, MyLibraryItemCallback callback) {

        // Set Click listeners
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image always opens the session through onSessionClick.
                callback.onSessionClick(session, position);
            }
        });
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the course menu listener: wishlist rows remove the session, other rows
                // open the popup with isCourse false and a null course.
                if (isWishlist) {
                    callback.onRemoveSessionFromWishlistClick(session, position, isWishlist);
                } else {
                    showPopupMenu(context, binding.ivMenu, false, position, null, session, callback);
                }
            }
        });
        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWishlist) {
                    callback.onRemoveSessionFromWishlistClick(session, position, isWishlist);
                }
            }
        });
    }

    /**
     * Builds the popup anchored at the tapped view from my_library_menu, hides report, repurchase,
     * download and offline download, then turns entries on per item kind. action_delete is not
     * touched here, so its visibility is whatever the menu resource declares. isCourse decides
     * which of course and session is read; the other arrives as null and must not be dereferenced.
     */
    private void showPopupMenu(Context context, View view, boolean isCourse, int position, Course course, MySession session, MyLibraryItemCallback callback) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        Menu menuItems = popupMenu.getMenu();
        menuInflater.inflate(R.menu.my_library_menu, menuItems);
        menuItems.findItem(R.id.action_report).setVisible(false);
        menuItems.findItem(R.id.action_repurchase).setVisible(false);
        menuItems.findItem(R.id.action_download).setVisible(false);
        menuItems.findItem(R.id.action_offline_download).setVisible(false);

        if (isCourse) {

            // Set course menu items
            if (course.isArchived()) {
                menuItems.findItem(R.id.action_archive).setVisible(false);
                menuItems.findItem(R.id.action_unarchive).setVisible(true);
            } else {
                menuItems.findItem(R.id.action_archive).setVisible(true);
                menuItems.findItem(R.id.action_unarchive).setVisible(false);
            }
            // Download is turned back on for every course after being hidden above, so among these
            // rows only sessions lack it.
            menuItems.findItem(R.id.action_download).setVisible(true);
        } else {

            // Set session menu items
            if (session.getStatus() && session.isRepurchaseAvailable() && !session.isFreeForLoggedInNGO()
                    && session.getPurchasedDays().size() == 0 && session.getSessionDays().size() > 0) {
                // Repurchase needs all five conditions: active status, repurchase available, not
                // isFreeForLoggedInNGO(), no purchased days and at least one session day. For
                // example an active, repurchasable session that is not free, with 0 purchased days
                // and 3 session days, shows it; with 1 purchased day it is hidden.
                menuItems.findItem(R.id.action_repurchase).setVisible(true);
            } else {
                menuItems.findItem(R.id.action_repurchase).setVisible(false);
            }

            // Sessions never offer archive or unarchive from this menu.
            menuItems.findItem(R.id.action_archive).setVisible(false);
            menuItems.findItem(R.id.action_unarchive).setVisible(false);
        }

        if (isCourse) {
            // position is the value captured when the row was bound, not re-read when an entry is
            // chosen.
            popupMenu.setOnMenuItemClickListener(new MyMenuItemClickListener(true, course, null, position, callback));
            popupMenu.show();
        } else {
            popupMenu.setOnMenuItemClickListener(new MyMenuItemClickListener(false, null, session, position, callback));
            popupMenu.show();
        }
    }

    /**
     * Popup for archived and saved course rows: each entry it names is hidden first, then
     * unarchive is shown when isArchived is true and offline download otherwise, so the row offers
     * one of the two.
     */
    private void showArchiveSaveCoursePopupMenu(Context context, View view, int position, boolean isArchived, Course course, MyLibraryItemCallback callback) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        Menu menuItems = popupMenu.getMenu();
        menuInflater.inflate(R.menu.my_library_menu, menuItems);
        menuItems.findItem(R.id.action_report).setVisible(false);
        menuItems.findItem(R.id.action_repurchase).setVisible(false);
        menuItems.findItem(R.id.action_download).setVisible(false);
        menuItems.findItem(R.id.action_unarchive).setVisible(false);
        menuItems.findItem(R.id.action_archive).setVisible(false);
        menuItems.findItem(R.id.action_delete).setVisible(false);
        menuItems.findItem(R.id.action_offline_download).setVisible(false);

        // Set course menu items
        if (isArchived) {
            menuItems.findItem(R.id.action_unarchive).setVisible(true);
        } else {
            menuItems.findItem(R.id.action_offline_download).setVisible(true);
        }

        // The listener is built with isCourse true, so the chosen entry maps to course callbacks:
        // unarchive reports isArchive false and offline download calls onCourseDeleteOfflineClick.
        popupMenu.setOnMenuItemClickListener(new MyMenuItemClickListener(true, course, null, position, callback));
        popupMenu.show();
    }
    // endregion

    // region Menu Listener
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        /**
         * Snapshot of the row's kind, item, position and callback taken when the popup is built;
         * in each construction here only one of course and session is non-null, matching isCourse.
         */
        boolean isCourse;
        Course course;
        MySession session;
        int position;
        MyLibraryItemCallback callback;

        public MyMenuItemClickListener(boolean isCourse, Course course, MySession session, int position, MyLibraryItemCallback callback) {
            this.isCourse = isCourse;
            this.course = course;
            this.session = session;
            this.position = position;
            this.callback = callback;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Each known id returns true, marking the click consumed, even when the item's kind
            // has no matching callback, as with repurchase on a course; unknown ids fall out of
            // the switch and return false.
            switch (menuItem.getItemId()) {

                case R.id.action_repurchase:
                    // Repurchase reaches the callback only for sessions.
                    if (!isCourse)
                        callback.onSessionMenuURepurchaseClick(session, position);
                    return true;

                case R.id.action_report:
                    if (isCourse) {
                        callback.onCourseMenuReportClick(course, position);
                    } else {
                        callback.onSessionMenuReportClick(session, position);
                    }
                    return true;

                case R.id.action_download:
                    if (isCourse) {
                        callback.onCourseMenuDownloadClick(course, position);
                    }
                    return true;

                // Offline download is reported through onCourseDeleteOfflineClick; sessions get no
                // call.
                case R.id.action_offline_download:
                    if (isCourse) {
                        callback.onCourseDeleteOfflineClick(course, position);
                    }
                    return true;

                // Delete reports false as the isDelete flag for both kinds.
                case R.id.action_delete:
                    if (isCourse) {
                        callback.onCourseMenuDeleteClick(course, position, false);
                    } else {
                        callback.onSessionMenuDeleteClick(session, position, false);
                    }
                    return true;

                // Archive and unarchive both go to the unarchive callbacks, told apart by the
                // boolean: true for archive, false for unarchive.
                case R.id.action_archive:
                    if (isCourse) {
                        callback.onCourseMenuUnarchiveClick(course, position, true);
                    } else {
                        callback.onSessionMenuUnarchiveClick(session, position, true);
                    }
                    return true;

                case R.id.action_unarchive:
                    if (isCourse) {
                        callback.onCourseMenuUnarchiveClick(course, position, false);
                    } else {
                        callback.onSessionMenuUnarchiveClick(session, position, false);
                    }
                    return true;
            }
            return false;
        }
    }

    /**
     * Implemented by the screen that owns the list; every method receives the item and the
     * position captured when the row was bound, and the boolean variants carry the flag chosen by
     * the row or menu.
     */
    public interface MyLibraryItemCallback {

        void onCourseClick(Course course, int position);

        void onSessionClick(MySession session, int position);

        void onCourseMenuReportClick(Course course, int position);

        void onSessionMenuReportClick(MySession session, int position);

        void onCourseDeleteOfflineClick(Course course, int position);

        /**
         * Called only for the download entry, which only course popups built by showPopupMenu
         * show.
         */
        void onCourseMenuDownloadClick(Course course, int position);

        void onSessionMenuURepurchaseClick(MySession session, int position);

        /**
         * This holder calls it only with isWishlist true, since the call sits inside the wishlist
         * branch.
         */
        void onRemoveCourseFromWishlistClick(Course course, int position, boolean isWishlist);

        void onRemoveSessionFromWishlistClick(MySession session, int position, boolean isWishlist);

        /**
         * Called from this holder only with isDelete false.
         */
        void onCourseMenuDeleteClick(Course course, int position, boolean isDelete);

        void onSessionMenuDeleteClick(MySession session, int position, boolean isDelete);

        /**
         * isArchive is true when the archive entry was chosen and false for the unarchive entry.
         */
        void onCourseMenuUnarchiveClick(Course course, int position, boolean isArchive);

        void onSessionMenuUnarchiveClick(MySession session, int position, boolean isArchive);
    }
    // endregion
}
