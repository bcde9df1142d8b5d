package com.pelnero.datacore.data.remote.apiResponse;

/**
 * Adds four paging counters to the message and status inherited from MessageResponse. Each counter
 * is an int that defaults to 0 until set. The setters store values as given, with no cross-checks,
 * so a current_page above num_pages is accepted unchanged.
 */
public class PaginationResponse extends MessageResponse {
    private int count;
    private int current_page;
    private int num_pages;
    private int total;

    public final int getCount() {
        return count;
    }

    public final int getCurrent_page() {
        return current_page;
    }

    public final int getNum_pages() {
        return num_pages;
    }

    public final int getTotal() {
        return total;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public final void setNum_pages(int num_pages) {
        this.num_pages = num_pages;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

}
