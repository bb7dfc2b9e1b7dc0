/*
 * Runs a three-choice quiz over all stored questions, grouped into levels that are shown in a
 * grid. Progress, meaning the current question and the highest question index reached, is kept in
 * SharedProperties. onStart, onResume and configuration changes all reload it, rebuild the grid
 * and show the current question again. A correct answer plays a sound and advances, raising the
 * saved highest index when it is passed; a wrong answer only plays a sound. After the last
 * question, a trophy panel replaces the quiz.
 */
package eu.wellavex.adrtool2023.android;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.ResourcesKt;
import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.ExpandableGridView;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.grid.QuizGridAdapter;
import eu.wellavex.adrtool2023.enums.QuizLevelEnum;
import eu.wellavex.adrtool2023.model.Quiz;
import eu.wellavex.adrtool2023.model.QuizLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentQuiz extends Fragment {

    /**
     * Last valid question index, equal to the question count minus one; nextQuestion uses it to
     * decide between advancing and showing the trophy.
     */
    private int maxIndex;
    /**
     * Highest question index reached, which is persisted; it decides which levels in the grid can
     * be opened.
     */
    private int lastCorrectAnswerIndex;
    private int currentQuestionIndex;
    private List<QuizLevel> quizLevelList;

    public List<QuizLevel> getQuizLevelList() {
        return quizLevelList;
    }

    public void setQuizLevelList(List<QuizLevel> quizLevelList) {
        this.quizLevelList = quizLevelList;
    }


    public static FragmentQuiz newInstance() {
        return new FragmentQuiz();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reruns the reload path, so the grid and the current question are rebuilt from the saved
        // indices.
        onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is loaded before the view exists. onStart also calls this method, so the reload
        // runs from both places.
        if(getView() != null) {
            lastCorrectAnswerIndex = SharedProperties.Companion.getQuizLastCorrectAnswer();
            currentQuestionIndex = SharedProperties.Companion.getQuizCurrentQuestion();
            refreshGrid(getView());
            showQuestion(currentQuestionIndex);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The enter transition waits here until defaultState, which runs when a question is first
        // shown, starts it.
        postponeEnterTransition();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart(){
        super.onStart();
        onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

        // The questions are read once per view creation, and maxIndex and the level list come from
        // them. The saved indices are applied later, in onResume.
        List<Quiz> quizList = DatabaseHelper.INSTANCE.getAdrRepository().findAllQuiz();
        maxIndex = quizList.size() - 1;
        quizLevelList = QuizLevel.Companion.getQuizLevelListFromAll(quizList);



        return rootView;
    }

    private void refreshGrid(View view) {
        // A new adapter is built with the current highest index on each call, which is how the
        // grid reflects newly unlocked levels.
        QuizGridAdapter gridAdapter = new QuizGridAdapter(getActivity(), quizLevelList, lastCorrectAnswerIndex);

        ExpandableGridView gridView = view.findViewById(R.id.gv_quiz);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener((adapterView, view1, position, id) -> {

            QuizLevel q = quizLevelList.get(position);
            // A level opens at its first question when the highest index reached is at least that
            // level's start index; level 1 is always open. For example, with a highest index of
            // 12, a level starting at 10 opens but one starting at 20 does not.
            if (lastCorrectAnswerIndex >= q.getQuizLevelEnum().getLevelStartIndex()
                    || q.getQuizLevelEnum()== QuizLevelEnum.LEVEL_1) {
                showQuestion(q.getQuizLevelEnum().getLevelStartIndex());
            }
        });
    }

    /**
     * Show a question to the user
     * @param questionIndex Index of the question from 0 to max
     *
     */
    private void showQuestion(int questionIndex) {

        if(getView() == null) {
            return;
        }

        // set hidden fields to default
        defaultState();

        // The index is saved before rendering, so a later reload resumes at this question.
        currentQuestionIndex = questionIndex;
        SharedProperties.Companion.setQuizCurrentQuestion(currentQuestionIndex);

        // Each level whose range contains the index renders the question. The number is shown
        // 1-based, so index 0 appears as "1: ".
        for (QuizLevel q: quizLevelList) {
            if(q.getQuizLevelEnum().isQuestionIndexInRange(questionIndex)) {

                Quiz quizQuestion = q.getQuizQuestion(questionIndex);
                ((TextView) getView().findViewById(R.id.tv_quiz_question_number))
                    .setText(String.format(Locale.getDefault(),"%d: ", questionIndex + 1));
                TextView question = getView().findViewById(R.id.tv_quiz_question);
                SpannableString ss = new SpannableString(quizQuestion.getQuestion());
                // Italic
                ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss.length(), 0);

                question.setText(ss);

                // Tapping the question passes its text as the UN key to findAdrIdByUn and opens
                // the result in FragmentTableA on the back stack.
                question.setOnClickListener(v -> {
                    Long id = DatabaseHelper.INSTANCE.getAdrRepository().findAdrIdByUn(quizQuestion.getQuestion());
                    getParentFragmentManager().beginTransaction().replace(R.id.container, FragmentTableA.newInstance(id)).addToBackStack(null).commit();
                });

                // Each button receives the correct letter and, when clicked, compares it with its
                // own letter case-insensitively.
                setupButton(quizQuestion.getA(),"A", quizQuestion.getAnswer());
                setupButton(quizQuestion.getB(),"B", quizQuestion.getAnswer());
                setupButton(quizQuestion.getC(),"C", quizQuestion.getAnswer());
            }
        }
    }

    /**
     * Set up an answer button
     * @param label Label in text format
     * @param button Button characters (A, B or C)
     * @param correctAnswer button character of the correct answer
     */
    private void  setupButton(String label, String button, String correctAnswer) {

        if(getView() == null) {
            return;
        }

        // Get all labels as an array and set them accordingly
        String[] labels = label.split("\\+");
        List<Drawable> drawables = new ArrayList<>();

        for (String s: labels) {

            // Try to fetch the image and add it to the fields
            Integer resId = HelpersKt.imageNameToDrawableResId(ResourcesKt.getLabelImageName(s));
            if (resId != null) {
                Drawable d = AppCompatResources.getDrawable(Startup.getContext(), resId);
                drawables.add(d);
            }
        }

        // Add onclick listener to the answer button
        int id = Utils.getResourceId("ll_quiz_button_" + button.toLowerCase(), R.id.class);
        LinearLayout ll = getView().findViewById(id);
        ll.setOnClickListener(v -> {
            if(button.equalsIgnoreCase(correctAnswer))
            {
                playCorrectAnswer();
                nextQuestion();
            } else {
                playWrongAnswer();
            }
        });

        // Hide the text...
        id = Utils.getResourceId("tv_quiz_text_" + button.toLowerCase(), R.id.class);
        // The text and all three image slots are hidden first, so content from the previous
        // question does not remain visible.
        ll.findViewById(id).setVisibility(View.GONE);

        // Hide all images
        for (int i = 1; i <= 3; ++i) {
            id = this.getImageId(button, i);
            ll.findViewById(id).setVisibility(View.GONE);
        }

        // Images fill the slots from 1 in label order. The whole raw label is shown as text only
        // when no part resolved to an image.
        if(drawables.size() > 0) {
            // Add the label as image...
            int counter = 1;
            for(Drawable d: drawables) {
                id = this.getImageId(button, counter++);
                ll.findViewById(id).setVisibility(View.VISIBLE);
                ((ImageView) ll.findViewById(id)).setImageDrawable(d);
            }
        } else {
            // No image... add the label as text...
            id = Utils.getResourceId("tv_quiz_text_" + button.toLowerCase(), R.id.class);
            ll.findViewById(id).setVisibility(View.VISIBLE);
            ((TextView) ll.findViewById(id)).setText(label);
        }
    }

    /**
     * For button "A" and number 2, this looks up iv_quiz_a2.
     */
    private int getImageId(String button, int number) {
        return Utils.getResourceId("iv_quiz_" + button.toLowerCase() + number, R.id.class);
    }

    private void nextQuestion() {
        // Example: at index 4 with a highest index of 4, the index becomes 5 and is saved as the
        // new highest. Replaying question 2 with a highest index of 7 moves to 3 and leaves 7
        // unchanged. At maxIndex, the trophy is shown instead.
        if (currentQuestionIndex < maxIndex) {

            if(++currentQuestionIndex > lastCorrectAnswerIndex) {
                lastCorrectAnswerIndex = currentQuestionIndex;
                SharedProperties.Companion.setQuizLastCorrectAnswer(lastCorrectAnswerIndex);
            }

            showQuestion(currentQuestionIndex);

            // The grid is rebuilt after advancing, so a newly reached level becomes clickable.
            if(getView() != null) {
                refreshGrid(getView());
            }
        } else {
            // Quiz completed. Show the trophy...
            victory();
        }
    }

    private void defaultState() {
        if(getView() != null) {
            getView().findViewById(R.id.ll_quiz_trophy).setVisibility(View.GONE);
            getView().findViewById(R.id.ll_quiz).setVisibility(View.VISIBLE);
        }
        // Starting the postponed transition here ends the wait that was set in onViewCreated.
        startPostponedEnterTransition();
    }

    private void victory() {
        if(getView() != null) {
            getView().findViewById(R.id.ll_quiz_trophy).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.ll_quiz).setVisibility(View.GONE);
            playClap();
        }
    }

    /**
     * Each sound creates its own player, which releases itself when playback completes, so
     * repeated taps each play independently.
     */
    private void playWrongAnswer() {
        MediaPlayer mp = MediaPlayer.create(getContext(), eu.wellavex.adrtool2023.android.lite.R.raw.gunshot);
        mp.setLooping(false);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    private void playCorrectAnswer() {
        MediaPlayer mp = MediaPlayer.create(getContext(), eu.wellavex.adrtool2023.android.lite.R.raw.ding);
        mp.setLooping(false);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    private void playClap() {
        MediaPlayer mp = MediaPlayer.create(getContext(), eu.wellavex.adrtool2023.android.lite.R.raw.clap);
        mp.setLooping(false);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }
}
