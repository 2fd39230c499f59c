/*
 * Quiz question screen that builds one random arithmetic question per activity instance and offers
 * two choices. One choice is the correct answer and the other a decoy, placed on a randomly chosen
 * side. A 10-second question timer starts as the screen is created. The question number comes from
 * the shared Constant.QUESTION_COUNTER, and the back key resets that counter and the shared result
 * list before returning to the quiz home screen. Answer taps go to separate listener classes built
 * with this activity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import java.util.Random;

public class QuizPlayActivity extends Activity {
	/**
	 * Both answers are set in onCreate when the question is generated.
	 */
	int correctAnswer;
	int decoyAnswer;
	TextViewCustom firstOption;
	TextViewCustom secondOption;
	TextViewCustom counterView;
	TextViewCustom questionView;

	/**
	 * Null until startQuestionTimer runs, and onBackPressed cancels it.
	 */
	CountDownTimer timer = null;
	EarnCode earnCode;
	String soundSetting;
	ImageView drawerButton;
	
	public void startQuestionTimer()
	{
	   // Passes a 10,000 ms span and a 1,000 ms interval to QuestionTimer.
	   timer = new QuestionTimer(this,10000, 1000);
	   timer.start();
	}

    final void playClickSound()
    {
        if(soundSetting.equals("On")){
            MediaPlayer mp = MediaPlayer.create(QuizPlayActivity.this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }

	final void playCorrectSound()
	{
		if(soundSetting.equals("On")){
			MediaPlayer mp = MediaPlayer.create(QuizPlayActivity.this, R.raw.correct);
			mp.setOnCompletionListener(new SoundReleaseListener());
			mp.start();
		}
	}

	final void playWrongSound()
	{
		if(soundSetting.equals("On")){
			MediaPlayer mp = MediaPlayer.create(QuizPlayActivity.this, R.raw.wrong);
			mp.setOnCompletionListener(new SoundReleaseListener());
			mp.start();
		}
	}
	@Override
	public void onBackPressed() {
		playClickSound();
		// The timer is cancelled first so it does not fire after the screen is left.
		timer.cancel();
		// Resets the shared round state so the next round starts again at question 1 with no
		// recorded results.
		Constant.QUESTION_COUNTER = 1;
		Constant.questionResults.clear();
		Intent intent = new Intent(QuizPlayActivity.this,QuizHomeActivity.class);
		ActivityOptions options = ActivityOptions.makeCustomAnimation(QuizPlayActivity.this, R.anim.left_to_right, R.anim.right_to_left);
		startActivity(intent,options.toBundle());
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quizplay);
		earnCode = new EarnCode();
		earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));

        SharedPreferences prefSound = getSharedPreferences("SpinSound",Context.MODE_PRIVATE);
        soundSetting = prefSound.getString("Sound",null);

		counterView = findViewById(R.id.counter);
		firstOption = findViewById(R.id.first);
		secondOption = findViewById(R.id.second);

		startQuestionTimer();
		Random sideRandom = new Random();
		// Yields 1 or 2, and 1 places the correct answer on the first option.
		int correctSide = sideRandom.nextInt(2)+1;
		questionView = findViewById(R.id.question);
		
		Random rand = new Random();
		// Each operand lies in 1..99.
		int firstNumber = rand.nextInt(99) + 1; 
		int secondNumber = rand.nextInt(99) + 1;
		// Digit count via log10, for example log10(7)+1 = 1.85 truncates to 1, and log10(42)+1 =
		// 2.62 truncates to 2.
		int firstNumLength=(int) (Math.log10(firstNumber)+1);
		int secondNumberLength=(int) (Math.log10(secondNumber)+1);
		Random offsetRandom = new Random();
		// The decoy offset lies in 1..7.
		int decoyOffset = offsetRandom.nextInt(7)+1;

		// Multiplies when either operand has one digit. With 7 x 42 the answer is 294, and an
		// offset of 3 gives a decoy of 294*4 = 1176. Since both operands are at least 1, the decoy
		// always differs from the answer.
		if(firstNumLength == 1 || secondNumberLength == 1)
		{
			correctAnswer = firstNumber*secondNumber;
			decoyAnswer = correctAnswer*(decoyOffset+1);
			questionView.setText("Q."+String.valueOf(Constant.QUESTION_COUNTER)+") "+String.valueOf(firstNumber)+" x "+String.valueOf(secondNumber)+" = ?");
		}
		else
		{
			// With two two-digit operands, subtraction is used only when the first is not smaller,
			// so the answer is never negative. For example, 58 - 23 = 35, and an offset of 4 gives
			// 31.
			if(firstNumber >= secondNumber)
			{
				correctAnswer = firstNumber-secondNumber;
				decoyAnswer = correctAnswer-decoyOffset;
				questionView.setText("Q."+String.valueOf(Constant.QUESTION_COUNTER)+") "+String.valueOf(firstNumber)+" - "+String.valueOf(secondNumber)+" = ?");
			}
			else
			{
				// Otherwise the two are added, for example 23 + 58 = 81, and an offset of 2 gives
				// 83.
				correctAnswer = firstNumber+secondNumber;
				decoyAnswer = correctAnswer+decoyOffset;
				questionView.setText("Q."+String.valueOf(Constant.QUESTION_COUNTER)+") "+String.valueOf(firstNumber)+" + "+String.valueOf(secondNumber)+" = ?");
			}
		}

		
		
		if(correctSide == 1)
		{
			firstOption.setText(String.valueOf(correctAnswer));
			secondOption.setText(String.valueOf(decoyAnswer));
		}
		else
		{
			secondOption.setText(String.valueOf(correctAnswer));
			firstOption.setText(String.valueOf(decoyAnswer));
		}

		// The two options are wired to different listener classes.
		firstOption.setOnClickListener(new QuizAnswerClickListener(this));
		secondOption.setOnClickListener(new AnswerClickListener(this));

		drawerButton = findViewById(R.id.btn_drawwer);
		drawerButton.setOnClickListener(new QuizHomeClickListener(this));
	}
}
