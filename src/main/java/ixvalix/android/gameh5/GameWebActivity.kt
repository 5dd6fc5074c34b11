/*
 * Runs a timed H5 game page in a WebView and pays out coins once the player stays long enough.
 * Once the page has loaded and the activity has resumed, startCountdown starts two timers that
 * post to the main handler. When either timer sees the cycle time elapsed, refreshFinishView marks
 * the reward, records the game and shows the tips panel. onPause and the quit dialog set isStop
 * and pauseStartTime, and resumeTimer later adds that gap to totalPausedTime so paused time does
 * not count. Leaving through the dialog or back press ends in executeDismiss, which reports
 * seconds and coins to Unity and analytics before finishing.
 */
package ixvalix.android.gameh5

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import util.DensityUtil
import logging.Logger2
import com.airbnb.lottie.LottieAnimationView
import ixvalix.android.R
import ixvalix.android.sdks.TaSdkProxy
import ixvalix.android.view.CircularProgressBar
import ixvalix.android.web.WebViewFragment
import app.unity.UnityBridge
import abtest.AbTestManager
import app.abtest.GameUrlConfig
import app.abtest.UnityConfig
import gamemode.GameModeManager
import java.util.Timer
import java.util.TimerTask

class GameWebActivity : AppCompatActivity() {
    
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GameWebActivity::class.java)
            context.startActivity(intent)
        }
    }
    
    /**
     * Read once at construction, so startTime (seconds per cycle) and the reward list stay fixed
     * for this activity instance.
     */
    private val configBean: UnityConfig = AbTestManager.getConfig(1863) as UnityConfig
    private val startTime: Int = configBean.hwebTime
    private val coinRewards: List<Int> = parseCoinRewards(configBean.hwebRewards)
    private val maxCount: Int = configBean.hwebNum
    private val handler = Handler(Looper.getMainLooper())
    
    private var currentCount = 0
    private var elapsedSeconds = 0
    /**
     * Set by TrackingWebViewClient; together with isStart it ensures the countdown starts only
     * after both page load and onResume, whichever comes last.
     */
    internal var isLoadFinished = false
    internal var isStart = false
    private var timer: Timer? = null
    private var secondsTimer: Timer? = null
    private var isStop = false
    /**
     * pauseStartTime, cycleStartTime and totalPausedTime are wall-clock milliseconds; elapsed
     * cycle time is always now minus cycleStartTime minus totalPausedTime.
     */
    private var pauseStartTime = 0L
    private var cycleStartTime = 0L
    private var totalPausedTime = 0L
    private var isCanReward = false
    /**
     * Once true, startCountdown returns immediately, so no further cycle can start.
     */
    private var isFinishTask = false
    private var isTipsShowing = false

    private var ballLayout: ConstraintLayout? = null
    private var progressBar: CircularProgressBar? = null
    private var scNumber: TextView? = null
    private var packetLottieView: LottieAnimationView? = null
    private var contentLayout: ConstraintLayout? = null
    private var tipsContentLabel: TextView? = null
    private var tipsNumLabel: TextView? = null
    private var tipsHideRunnable: Runnable? = null
    private var quitDialog: ChoiceDialog? = null
    
    private var enterTime: Long = 0
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    
        setContentView(R.layout.a)
        
        this.enterTime = System.currentTimeMillis()

        setupBackPressedHandler()
        initViews()
        setupGameMode()
        setupWebView()
    }
    
    private fun setupBackPressedHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (quitDialog?.isShowing() == true) {
                    quitDialog?.dismiss()
                } else {
                    showQuitDialog()
                }
            }
        })
    }
    
    private fun initViews() {
        ballLayout = findViewById(R.id.p)
        progressBar = findViewById(R.id.w)
        scNumber = findViewById(R.id.y)
        packetLottieView = findViewById(R.id.r)
        contentLayout = findViewById(R.id.q)
        tipsContentLabel = findViewById(R.id.I)
        tipsNumLabel = findViewById(R.id.J)
        
        tipsContentLabel?.setVisibility(View.VISIBLE)
        tipsNumLabel?.setVisibility(View.GONE)
        // The tips panel starts 100dp to the right and fully transparent; showTipsView and
        // hideTipsView animate between this state and its resting one.
        contentLayout?.translationX = DensityUtil.dp2px(100f)
        contentLayout?.alpha = 0f
        
        updateCoinNumLabel()
        
        ballLayout?.setOnClickListener { view ->
            if (isTipsShowing) {
                hideTipsView()
            } else {
                showTipsView()
            }
        }
        
        // If today's game count already reached the limit, the ball is hidden and isFinishTask
        // blocks any countdown.
        if (GameTaskCounter.instance.getGameNum() >= configBean.hwebNum) {
            updateTaskView()
        }
    }
    
    private fun setupGameMode() {
        GameModeManager.enterGameMode()
    }
    
    private fun setupWebView() {
        val configBean = AbTestManager.getConfig(1735) as GameUrlConfig
        val currentUrl = configBean.nextLink()

        Logger2.log(Logger2.LogTag.GAMEH5, "当前url:$currentUrl")
        // With no URL there is nothing to play, so the activity closes before any fragment work.
        if (currentUrl.isNullOrEmpty()) {
            finish()
            return
        }
        
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentById(R.id.f) as? WebViewFragment
        fragment?.let {
            it.binding.ivBack.visibility = View.GONE
            // The existing client is wrapped rather than replaced, so its callbacks still run and
            // the wrapper can flag load completion back to this activity.
            val originClient = it.binding.webView.webViewClient
            val trackingClient = TrackingWebViewClient(originClient, this@GameWebActivity)
            it.binding.webView.webViewClient = trackingClient
            it.openUrl(currentUrl)
        }
    }
    
    internal fun onWebViewLoadFailed() {
        // WebView加载失败处理
    }
    
    internal fun startCountdown() {
        Logger2.log(Logger2.LogTag.GAMEH5, "startCountdown--isFinishTask=$isFinishTask--isCanReward=$isCanReward--isStop=$isStop")
        // The timer != null check prevents a second start when both onResume and onPageFinished
        // call this.
        if (isFinishTask || isCanReward || timer != null) return
        refreshStartView()

        cycleStartTime = System.currentTimeMillis()
        totalPausedTime = 0L

        // The 50 ms timer drives the smooth progress ring and the 1 s timer drives elapsedSeconds;
        // both skip posting while isStop is true, and either one can end the cycle.
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (!isStop) {
                    handler.post { updateProgress() }
                }
            }
        }, 0L, 50L)
        
        secondsTimer = Timer()
        secondsTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (!isStop) {
                    handler.post { updateSeconds() }
                }
            }
        }, 0L, 1000L)
    }
    
    private fun refreshFinishView() {
        progressBar?.progress = 100f
        isCanReward = true
        
        packetLottieView?.visibility = View.VISIBLE
        packetLottieView?.playAnimation()

        // The first finished cycle takes currentCount to 1, which sets isFinishTask, so the
        // delayed restart below is skipped.
        currentCount++
        // The finished cycle now counts through currentCount, not through its elapsed seconds.
        elapsedSeconds = 0
        GameTaskCounter.instance.recordGame()

        if (currentCount == 1) {
            isFinishTask = true
            scNumber?.visibility = View.GONE
        }

        updateCoinNumLabel()

        // After 1.5 s the reward animation is hidden; a new cycle starts only if the task is not
        // yet finished.
        handler.postDelayed({
            packetLottieView?.visibility = View.GONE

            if (!isFinishTask) {
                isCanReward = false
                progressBar?.progress = 0f
                elapsedSeconds = 0
                totalPausedTime = 0L
                startCountdown()
            }
        }, 1500)

        if (currentCount > 0) {
            handler.postDelayed({
                if (!isTipsShowing) {
                    showTipsView()
                }
            }, 1500)
        }
    }
    
    private fun refreshStartView() {
        packetLottieView?.visibility = View.GONE
    }
    
    private fun updateProgress() {
        if (!isCanReward) {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - cycleStartTime - totalPausedTime
            val totalTimeMillis = (startTime * 1000L)
            // Progress is clamped to 0..1; for example with startTime 30 and 12 000 ms elapsed it
            // is 0.4, shown as 40.
            val progress = (elapsedTime.toFloat() / totalTimeMillis.toFloat()).coerceIn(0f, 1f)
            progressBar?.progress = progress * 100f

            // Stopping both timers before refreshFinishView keeps the other timer from finishing
            // the same cycle a second time.
            if (elapsedTime >= totalTimeMillis) {
                stopTimer()
                refreshFinishView()
            }
        }
    }
    
    private fun updateSeconds() {
        if (!isCanReward) {
            val currentTime = System.currentTimeMillis()
            elapsedSeconds = ((currentTime - cycleStartTime - totalPausedTime) / 1000).toInt()

            if (elapsedSeconds >= startTime) {
                stopTimer()
                refreshFinishView()
            }
        }
    }
    
    private fun stopTimer() {
        timer?.cancel()
        timer = null
        secondsTimer?.cancel()
        secondsTimer = null
    }

    private fun resumeTimer() {
        // Time spent paused is excluded from the countdown
        if (isStop) {
            // Only a pause that actually began is added, and pauseStartTime is cleared so the same
            // gap cannot be counted twice.
            val pauseDuration = System.currentTimeMillis() - pauseStartTime
            totalPausedTime += pauseDuration
            pauseStartTime = 0L
        }
        isStop = false
    }
    
    private fun updateTaskView() {
        isFinishTask = true
        ballLayout?.setVisibility(View.GONE)
    }
    
    private fun updateCoinNumLabel() {
        // Shows the coins for the next game, which is one past the recorded game count.
        val nextRound = GameTaskCounter.instance.getGameNum() + 1
        val coin = getCoinForRound(nextRound)
        scNumber?.setText(coin.toString())
    }
    
    /**
     * Rounds are 1-based and out-of-range rounds clamp to the ends; with rewards [10, 7, 5], round
     * 0 gives 10, round 2 gives 7 and round 4 gives 5, and an empty list gives 0.
     */
    private fun getCoinForRound(round: Int): Int {
        return when {
            round <= 0 -> coinRewards.firstOrNull() ?: 0
            round > coinRewards.size -> coinRewards.lastOrNull() ?: 0
            else -> coinRewards[round - 1]
        }
    }
    
    private fun showTipsView() {
        // Cancelling a pending auto-hide first keeps an earlier timeout from closing the panel
        // that is being shown again.
        tipsHideRunnable?.let { handler.removeCallbacks(it) }
        tipsHideRunnable = null

        // Before any finished cycle the panel shows the generic hint; afterwards it shows the
        // earned amount.
        if (currentCount == 0) {
            tipsContentLabel?.setVisibility(View.VISIBLE)
            tipsNumLabel?.setVisibility(View.GONE)
        } else {
            tipsContentLabel?.setVisibility(View.GONE)
            tipsNumLabel?.setVisibility(View.VISIBLE)
            updateTipsNumLabel()
        }

        contentLayout?.let { layout ->
            layout.setVisibility(View.VISIBLE)
            layout.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(300)
                .withEndAction {
                    isTipsShowing = true

                    // Once fully shown, the panel hides itself after 3 seconds unless it is hidden
                    // or shown again first.
                    tipsHideRunnable = Runnable { hideTipsView() }
                    handler.postDelayed(tipsHideRunnable!!, 3000)
                }
                .start()
        }
    }

    private fun hideTipsView() {
        tipsHideRunnable?.let { handler.removeCallbacks(it) }
        tipsHideRunnable = null

        contentLayout?.let { layout ->
            layout.animate()
                .translationX(DensityUtil.dp2px(100f))
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    isTipsShowing = false
                    layout.setVisibility(View.GONE)
                }
                .start()
        }
    }
    
    private fun updateTipsNumLabel() {
        val reward = getTotalCoins()
        // The first $ is literal and the second starts the template, so a reward of 7 gives "$7".
        val rewardStr = "$$reward"
        val fullText = getString(R.string.k, rewardStr)
        
        val spannableString = SpannableString(fullText)
        val dollarColor = Color.parseColor("#FF68C974")
        // Only the reward text inside the formatted string is colored; if the resource text does
        // not contain it, no span is set.
        val dollarRange = fullText.indexOf(rewardStr)

        if (dollarRange >= 0) {
            val colorSpan = ForegroundColorSpan(dollarColor)
            spannableString.setSpan(colorSpan, dollarRange, dollarRange + rewardStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        
        tipsNumLabel?.setText(spannableString)
    }
    
    private fun getTotalCoins(): Int {
        // Only a session with exactly one finished cycle earns coins, valued at the round equal to
        // the current game count; any other count yields 0.
        return if (currentCount == 1) getCoinForRound(GameTaskCounter.instance.getGameNum()) else 0
    }
    
    private fun parseCoinRewards(rewardsString: String): List<Int> {
        val rewards = mutableListOf<Int>()
        // Non-numeric entries are skipped, so "10, x, 5" gives [10, 5]; if nothing parses, the
        // defaults [10, 7, 5] are used.
        val parts = rewardsString.split(",")
        for (part in parts) {
            val trimmed = part.trim()
            try {
                rewards.add(trimmed.toInt())
            } catch (e: NumberFormatException) {
            }
        }
        if (rewards.isEmpty()) {
            rewards.addAll(listOf(10, 7, 5))
        }
        return rewards
    }
    
    private fun leavePage() {
        stopTimer()

        tipsHideRunnable?.let { handler.removeCallbacks(it) }
        tipsHideRunnable = null

        quitDialog?.let {
            it.dismiss()
            quitDialog = null
        }

        // Resets the session counters so the reward state starts over from zero.
        isCanReward = false
        progressBar?.progress = 0f
        elapsedSeconds = 0
        currentCount = 0
        isFinishTask = false

        scNumber?.setVisibility(View.VISIBLE)

        hideTipsView()
    }
    
    private fun showQuitDialog() {
        // After a finished cycle, or with the daily limit already reached, there is nothing to
        // lose, so the page closes without asking.
        if (currentCount != 0 || GameTaskCounter.instance.getGameNum() >= configBean.hwebNum) {
            executeDismiss()
            return
        }

        // Pausing here stops the timers from posting while the dialog is open; the guard keeps an
        // earlier pause start from being overwritten.
        if (!isStop) {
            isStop = true
            pauseStartTime = System.currentTimeMillis()
        }

        val currentTime = System.currentTimeMillis()
        val elapsed = ((currentTime - cycleStartTime - totalPausedTime) / 1000).toInt()
        // The dialog shows the seconds left, for example startTime 30 with 12 s elapsed gives 18,
        // and an overrun is clamped to 0.
        val remaining = startTime - elapsed
        val finalRemaining = remaining.coerceAtLeast(0)
        
        val taskCounter = GameTaskCounter.instance
        val nextRound = taskCounter.getGameNum() + 1
        val coin = getCoinForRound(nextRound)
        
        quitDialog = ChoiceDialog(this, coin, finalRemaining).also { dlg ->
            dlg.setResultCallback { result: Int ->
                quitDialog = null
                // 1 leaves the page, 0 and 2 resume the countdown
                when (result) {
                    0 -> resumeTimer()
                    1 -> executeDismiss()
                    2 -> resumeTimer()
                }
            }
        }
        quitDialog?.show()
    }
    
    private fun executeDismiss() {
        // The timers are stopped before coins are read, so the values reported below cannot change
        // after they are computed.
        tipsHideRunnable?.let { handler.removeCallbacks(it) }
        tipsHideRunnable = null
        hideTipsView()
        stopTimer()

        val coins = getTotalCoins()
        
        Logger2.log(Logger2.LogTag.GAMEH5, "退出页面，告诉 Unity：奖励=$coins，会话圈数=$currentCount")

        // Sends seconds as the current elapsedSeconds plus startTime for each completed cycle.
        // With startTime 30, currentCount 0 and 12 s elapsed, this sends 12.
        UnityBridge.sendH5Coin(elapsedSeconds + (startTime * currentCount), coins)
        
        TaSdkProxy.createEvent("h5_reward")
                .put("num", coins)
                .send()

        // enterTime is reset in each onResume, so this measures time since the last resume, not
        // since creation.
        val collectTime = System.currentTimeMillis() - enterTime
        TaSdkProxy.createEvent("h5_time")
                .put("time", collectTime)
                .send()

        finish()
    }
    
    override fun onPause() {
        super.onPause()
        // Marks the pause start only once; resumeTimer later adds the gap to totalPausedTime.
        if (!isStop) {
            isStop = true
            pauseStartTime = System.currentTimeMillis()
        }
    }
    
    override fun onResume() {
        super.onResume()
        // isStart lets onPageFinished start the countdown if the page finishes loading after this
        // point.
        isStart = true
        
        updateCoinNumLabel()
        if (GameTaskCounter.instance.getGameNum() >= configBean.hwebNum) {
            updateTaskView()
        } else if (isLoadFinished) {
            startCountdown()
        }

        enterTime = System.currentTimeMillis()

        // Runs after the countdown check so that a countdown already running has its paused time
        // excluded.
        resumeTimer()
    }
    
    override fun onDestroy() {
        super.onDestroy()

        tipsHideRunnable?.let { handler.removeCallbacks(it) }
        tipsHideRunnable = null
        stopTimer()

        quitDialog?.dismiss()
        quitDialog = null

        // leavePage repeats the timer and dialog cleanup and resets the session counters.
        leavePage()
    }
}
