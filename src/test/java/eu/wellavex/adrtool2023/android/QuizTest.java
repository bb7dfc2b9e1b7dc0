/*
 * Robolectric test of the quiz screen: answering, remembering progress, the level grid and the
 * jump from a question to Table A. Answers are given by clicking the answer view whose id is built
 * from the answer letter. Every MediaPlayer the app creates is recorded through a create listener
 * set before each test, so the sounds' state can be checked. Progress is checked again on a quiz
 * opened from a new activity.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.model.Quiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Filled by the create listener in the order the app creates players; a new list is made for
     * each test.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void soundsPlay() {
        // Robolectric decodes no audio: every raw sound gets a length, so MediaPlayer.create opens it as a phone does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Registered before the activity starts, so every player the quiz creates is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    @Test
    public void levelOneIsAnsweredRememberedAndOpensLevelTwoAndTheUnNumberOpensTableA() {
        MainActivity main = Screens.startMain();
        FragmentQuiz quiz = Screens.open(main, R.id.action_quiz);
        List<Quiz> questions = DatabaseHelper.INSTANCE.getAdrRepository().findAllQuiz();
        // The repository holds 40 quiz questions, and the grid shows 4 entries.
        assertEquals(40, questions.size());
        assertEquals(4, ((GridView) quiz.getView().findViewById(R.id.gv_quiz)).getAdapter().getCount());
        assertShows(quiz, 1, "1203");
        assertEquals(View.VISIBLE, quiz.getView().findViewById(R.id.iv_quiz_a1).getVisibility());

        // A wrong answer leaves question 1 shown.
        tap(quiz, wrong(questions.get(0)));
        assertShows(quiz, 1, "1203");
        tap(quiz, questions.get(0).getAnswer());
        assertShows(quiz, 2, "1202");
        // One player per tap: the wrong answer made the first, the right one the second, which is
        // playing.
        assertEquals(2, sounds.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(1).getState());
        // each sound is released once it has played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (ShadowMediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        }
        // Tapping grid position 1 here still shows question 2.
        openLevel(quiz, 1);
        assertShows(quiz, 2, "1202");

        quiz = Screens.open(Screens.startMain(), R.id.action_quiz);
        assertShows(quiz, 2, "1202");
        // Right answers to questions 2 to 10 (indexes 1 to 9) move the quiz to question 11.
        for (int i = 1; i < 10; i++) {
            tap(quiz, questions.get(i).getAnswer());
        }
        assertShows(quiz, 11, questions.get(10).getQuestion());
        // Position 0 shows question 1, position 2 leaves it shown, and position 1 returns to
        // question 11.
        openLevel(quiz, 0);
        assertShows(quiz, 1, "1203");
        openLevel(quiz, 2);
        assertShows(quiz, 1, "1203");
        openLevel(quiz, 1);
        assertShows(quiz, 11, questions.get(10).getQuestion());

        // Tapping the question text, a UN number, opens Table A for the entry with that number.
        quiz.getView().findViewById(R.id.tv_quiz_question).performClick();
        FragmentTableA tableA = (FragmentTableA) Screens.shown(main(quiz));
        assertEquals(questions.get(10).getQuestion(), tableA.getAdr().getUn1().getUnAsString());
    }

    private static MainActivity main(FragmentQuiz quiz) {
        return (MainActivity) quiz.requireActivity();
    }

    private static String wrong(Quiz question) {
        // Any answer other than "A" gives "A", and "A" gives "B", so the result always differs
        // from the right answer.
        return question.getAnswer().equals("A") ? "B" : "A";
    }

    private static void tap(FragmentQuiz quiz, String button) {
        // Builds an id name such as "ll_quiz_button_a"; a letter with no matching view makes the
        // lookup find nothing and the test fail.
        int id = quiz.getResources().getIdentifier("ll_quiz_button_" + button.toLowerCase(), "id", quiz.requireContext().getPackageName());
        // performClick returns true only when a click listener ran.
        assertTrue(quiz.getView().findViewById(id).performClick());
        Screens.idle();
    }

    private static void openLevel(FragmentQuiz quiz, int position) {
        GridView grid = quiz.getView().findViewById(R.id.gv_quiz);
        // The view for the position is built by the adapter, and the position also serves as the
        // item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Screens.idle();
    }

    private static void assertShows(FragmentQuiz quiz, int number, String un) {
        // The number label reads as the number followed by ": ", for example "2: ".
        assertEquals(number + ": ", ((TextView) quiz.getView().findViewById(R.id.tv_quiz_question_number)).getText().toString());
        assertEquals(un, ((TextView) quiz.getView().findViewById(R.id.tv_quiz_question)).getText().toString());
    }
}
