/*
 * Shows one grid cell per quiz level, with the level's formatted start index on top and its end
 * index below. Cells for levels whose start index is above lastCorrectAnswer are drawn faded. Row
 * views are recycled through a ViewHolder kept in each view's tag.
 */
package eu.wellavex.adrtool2023.android.grid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.model.QuizLevel;

import java.util.List;

/**
 * Grid adapter for quiz levels.
 */
public class QuizGridAdapter extends ArrayAdapter<QuizLevel> {

  private final Activity context;
  private final List<QuizLevel> list;
  /**
   * Highest answer index reached so far, compared with each level's start index. For example, with
   * 10, a level starting at 21 is faded.
   */
  private final int lastCorrectAnswer;

  public QuizGridAdapter(
      Activity context,
      List<QuizLevel> list,
      int lastCorrectAnswer) {
    super(context, R.layout.grid_quiz, list);
    this.context = context;
    this.list = list;
    this.lastCorrectAnswer = lastCorrectAnswer;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ViewHolder viewHolder;
    // Inflates and caches the two TextViews only when the grid offers no recycled view. A recycled
    // view already carries its holder in its tag.
    if (view == null) {
      view = context.getLayoutInflater()
          .inflate(R.layout.grid_quiz, null);

      viewHolder = new ViewHolder();
      viewHolder.textTop = view.findViewById(R.id.tv_quiz_grid_text_top);
      viewHolder.textBottom = view.findViewById(R.id.tv_quiz_grid_text_bottom);
      view.setTag(viewHolder);
    }

    viewHolder = (ViewHolder) view.getTag();
    viewHolder.textTop.setText(list.get(position).getQuizLevelEnum().getLevelStartIndexFormatted());
    viewHolder.textBottom.setText(list.get(position).getQuizLevelEnum().getLevelEndIndexFormatted());

    // Levels not yet reached are shown dimmed
    if (lastCorrectAnswer < list.get(position).getQuizLevelEnum().getLevelStartIndex()) {
      view.setAlpha(.45F);
    } else {
      // Full opacity must be set again because a recycled view may still be faded from the level
      // it showed before.
      view.setAlpha(1F);
    }

    return view;
  }

  private static class ViewHolder {

    @SuppressWarnings("unused")
    private TextView textTop;

    @SuppressWarnings("unused")
    private TextView textBottom;
  }
}
