/*
 * Shows each question of one survey as a feature row with a title, description and icon. The row
 * count and every bind read the survey's question list by position, so list index and adapter
 * position are the same, and a null list gives zero rows. Binding sets the text first and then the
 * image. The image is hidden for the whole survey, loaded from a path resolved from the survey id
 * and question icon, or replaced by a placeholder.
 */
package app.announcement;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.instabug.library.util.BitmapUtils;
import com.instabug.survey.R;

import image.ImageResolver;
import model.Survey;
import model.SurveyQuestion;

public class NewFeatureAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Survey survey;

    NewFeatureAdapter(Activity context, Survey survey) {
        inflater = LayoutInflater.from(context);
        this.survey = survey;
    }

    /**
     * Returns null only when the survey has no question list. An index outside the list is not
     * checked here; it relies on getItemCount matching the list size.
     */
    @Nullable
    private SurveyQuestion getItem(int position) {
        if (survey.getQuestions() == null) {
            return null;
        } else {
            return (SurveyQuestion) survey.getQuestions().get(position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        TextView title;
        @Nullable
        TextView description;
        @Nullable
        ImageView image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.new_feature_title);
            description = itemView.findViewById(R.id.new_feature_description);
            image = itemView.findViewById(R.id.new_feature_img);
        }
    }

    private void bindImage(@NonNull ViewHolder holder, int position) {
        if (getItem(position) == null || survey == null) return;
        // Hiding the icon is a survey-wide switch, so when it is set every row hides its image
        // regardless of the question.
        if (survey.isIconHidden()) {
            if (holder.image != null) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            String image = ImageResolver.getImagePath(
                    survey.getId(),
                    getItem(position).getIcon()
            );
            if (holder.image != null) {
                // A null path falls back to the placeholder drawable, so a recycled row never
                // shows the previous item's image.
                if (image != null)
                    BitmapUtils.u(image, holder.image, R.drawable.ibg_survey_ic_star_icon_placholder);
                else
                    holder.image.setImageResource(R.drawable.ibg_survey_ic_star_icon_placholder);
            }
        }
    }

    private void bindText(@NonNull ViewHolder holder, int position) {
        if (getItem(position) == null) return;

        if (holder.title != null) {
            // A missing title or description is set as an empty string, so a recycled row does not
            // keep the text of the item it showed before.
            holder.title.setText(getItem(position).getTitle() != null ? getItem(position).getTitle() : "");
        }

        if (holder.description != null) {
            holder.description.setText(getItem(position).getDescription() != null ? getItem(position).getDescription() : "");
        }
    }

    /**
     * The int argument is the view-type slot and is ignored, because every row uses the same
     * layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return new ViewHolder(inflater.inflate(R.layout.instabug_announcement_new_feature_item, parent, false));
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        bindText(holder, position);
        bindImage(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return survey != null && survey.getQuestions() != null ? survey.getQuestions().size() : 0;
    }

    /**
     * Ids equal positions, so an id stays tied to a question only while the list order is
     * unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
