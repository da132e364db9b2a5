/*
 * Feeds a list of Book entries into a RecyclerView through BookVh. The courseDetailUrl given to
 * the second constructor is passed along on every bind and becomes the base of each item's details
 * link. With the first constructor it stays null, so tapping an item does nothing.
 */
package com.evlavan.motion.ui.adapter.bodymoving;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.bodyMoving.Book;

import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookVh> {

    private Context context;
    private List<Book> bookList;
    private String courseDetailUrl;

    public BookAdapter(Context context, List<Book> bookList) {
        this.context = context;
        this.bookList = bookList;
    }

    public BookAdapter(Context context, List<Book> bookList, String courseDetailUrl) {
        this.context = context;
        this.bookList = bookList;
        this.courseDetailUrl = courseDetailUrl;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (bookList == null) return 0;
        return bookList.size();
    }

    private int mPosition = 0;

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull BookVh holder, int position) {
        holder.setData(bookList.get(position), courseDetailUrl);
    }

    @Override
    public @NonNull BookVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the root's layout_ attributes from XML are not
        // applied and RecyclerView gives the item default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.book_item_view, null);
        return new BookVh(view);
    }
}
