/*
 * Fragment pager adapter that serves one page per element of a caller-supplied list, each cast to
 * SurveyItem.
 */
package ui.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import survey2.SurveyItem;

public class PageAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so later changes to the caller's list change the pages.
     */
    private List items;

    public PageAdapter(@NonNull FragmentManager fm, @NonNull List items){
        super(fm);
        this.items = items;
    }

    @Override
    public SurveyItem getItem(int position) {
        return (SurveyItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
