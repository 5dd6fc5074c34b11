/*
 * Builds and binds list-row views for feed ads from the TTFeedAd SDK, in one of seven layouts that
 * differ by image count, shape or video. Each create method either inflates its layout and caches
 * the looked-up child views in a holder stored as the view's tag, or reads that holder back from a
 * recycled view. It then picks its own click views and passes everything to bindAdViews, which
 * sets up the dislike control, registers the views with the ad and fills in the text, icon and
 * action button. Last, the create method loads its pictures with Glide or, for video, places the
 * ad's video view.
 */
package ad.nativeview

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import ixvalix.android.R
import adresult.AdResult
import util.DensityUtil

/**
 * Every field is an immutable val and no per-row state is kept, so each create call works only on
 * the view and ad it receives, and one instance can serve every row of a list.
 */
class TTNativeViewControl(val context: Context, val resultBean: AdResult) {

    val logTag = "TTNativeViewControl"

    // 基础ViewHolder
    abstract class BaseAdViewHolder {
        /**
         * Holder fields stay null until the inflating create method fills them. bindAdViews
         * dereferences titleText, descriptionText, sourceText, dislikeImage and actionButton with
         * !!, so each layout must supply those views.
         */
        var titleText: TextView? = null
        var descriptionText: TextView? = null
        var sourceText: TextView? = null
        var iconImage: ImageView? = null
        var dislikeImage: ImageView? = null
        var actionButton: Button? = null
        /**
         * Set by every create method except createVerticalView; all of those except
         * createGroupView also add the ad's logo view into it when inflating.
         */
        var container: RelativeLayout? = null
    }

    // 三小图ViewHolder
    class GroupAdViewHolder : BaseAdViewHolder() {
        /**
         * Filled in order from the first three entries of the ad's image list, and passed together
         * as the ad's click views.
         */
        var firstImage: ImageView? = null
        var secondImage: ImageView? = null
        var thirdImage: ImageView? = null
    }

    // 大图ViewHolder
    class LargeAdViewHolder : BaseAdViewHolder() {
        /**
         * Resized when inflated to screen width minus 20 dp, with height equal to width divided by
         * 1.91, then loaded from the first image.
         */
        var mainImage: ImageView? = null
    }

    // 视频广告ViewHolder
    class VideoAdViewHolder : BaseAdViewHolder() {
        /**
         * Receives the ad's own video view and serves as the only click view for this layout.
         */
        var adContainer: FrameLayout? = null
    }

    // 小图ViewHolder
    class SmallAdViewHolder : BaseAdViewHolder() {
        /**
         * Loaded from the first image; unlike the large and square holders, its size comes from
         * the layout unchanged.
         */
        var mainImage: ImageView? = null
    }

    // 方图ViewHolder
    class SquareAdViewHolder : BaseAdViewHolder() {
        /**
         * Resized when inflated to a square whose side is screen width minus 20 dp.
         */
        var mainImage: ImageView? = null
    }

    // 方图视频ViewHolder
    class SquareVideoAdViewHolder : BaseAdViewHolder() {
        /**
         * Resized like the square image, then filled with the ad's video view instead of a
         * picture.
         */
        var adContainer: FrameLayout? = null
    }

    // 竖图ViewHolder
    class VerticalAdViewHolder : BaseAdViewHolder() {
        /**
         * Keeps its size from the layout, and this layout gets no logo view.
         */
        var mainImage: ImageView? = null
    }

    // 将图片添加到RelativeLayout
    fun addImageToLayout(relativeLayout: RelativeLayout?, imageView: ImageView?) {
        // Does nothing when either argument is null. Otherwise the image is added as the last
        // child with MATCH_PARENT in both directions, so it fills the layout and is drawn above
        // the children added before it.
        if (relativeLayout != null && imageView != null) {
            relativeLayout.addView(
                imageView,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    // 绑定广告视图（通用方法）
    fun bindAdViews(
        convertView: View,
        holder: BaseAdViewHolder,
        clickViews: List<View?>,
        tTFeedAd: TTFeedAd
    ) {
        // 设置关闭按钮
        setupDislike(holder.dislikeImage, tTFeedAd)

        // 创建可点击视图列表
        val clickableViews = ArrayList<View?>()
        // The whole row is the only entry in the clickable list, while the caller supplies the
        // picture or video click views. Both lists, the creative-button list and the dislike view
        // go to registerViewForInteraction, and the ViewGroup cast on convertView throws if the
        // row root is not a ViewGroup.
        clickableViews.add(convertView)

        // 创建可点击按钮列表
        val creativeButtons = ArrayList<View?>()
        // The action button goes into the list even when it is null; its visibility is set further
        // down from the interaction type.
        creativeButtons.add(holder.actionButton)

        // 注册视图交互事件
        tTFeedAd.registerViewForInteraction(
            convertView as ViewGroup,
            clickViews,
            clickableViews,
            creativeButtons,
            holder.dislikeImage,
            object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View, ad: TTNativeAd) {
                    // 广告点击回调
                }

                override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
                    // 广告创意点击回调
                }

                override fun onAdShow(ad: TTNativeAd) {
                    // 广告显示回调
                }
            })

        // 设置标题
        holder.titleText!!.text = tTFeedAd.title

        // 设置描述
        holder.descriptionText!!.text = tTFeedAd.description

        // 设置来源
        holder.sourceText!!.text = tTFeedAd.source ?: "Ad Source"

        // 设置广告icon
        val icon = tTFeedAd.icon
        // The icon loads only when it is present and valid and the holder has an icon view.
        // Otherwise a recycled row keeps whatever icon it showed before.
        if (icon != null && icon.isValid && holder.iconImage != null) {
            Glide.with(context).load(icon.imageUrl).into(holder.iconImage!!)
        }

        // 获取动作按钮文本
        val buttonText = tTFeedAd.buttonText
        // The interaction type chooses the fallback label. The SDK's own button text wins whenever
        // it is neither null nor empty.
        val interactionType = tTFeedAd.interactionType

        // 根据广告类型设置按钮
        val actionButton = holder.actionButton
        // Example: type 4 with null button text shows "Download", and type 3 with text "Open"
        // shows "Open". Any value other than 2, 3, 4 or 5 hides the button. Every branch
        // dereferences actionButton with !!, so the layout must provide one.
        if (interactionType == 4) {
            // 下载类广告
            actionButton!!.visibility = View.VISIBLE
            actionButton.text =
                if (TextUtils.isEmpty(buttonText)) "Download" else buttonText
        } else if (interactionType == 5) {
            // 拨号类广告
            actionButton!!.visibility = View.VISIBLE
            actionButton.text =
                if (TextUtils.isEmpty(buttonText)) "Call now" else buttonText
        } else if (interactionType == 2 || interactionType == 3) {
            // 浏览器或落地页类广告
            actionButton!!.visibility = View.VISIBLE
            actionButton.text =
                if (TextUtils.isEmpty(buttonText)) "View" else buttonText
        } else {
            // GONE also frees the button's space in the row, unlike INVISIBLE.
            actionButton!!.visibility = View.GONE
        }
    }

    // 设置关闭按钮
    fun setupDislike(dislikeImage: View?, tTFeedAd: TTFeedAd) {
        // Casting the context to Activity throws ClassCastException when the controller was built
        // with a non-Activity context. The dialog fetched here is the one the click listener later
        // shows.
        val dislikeDialog: TTAdDislike? = tTFeedAd.getDislikeDialog(context as Activity)

        // 设置关闭回调
        if (dislikeDialog != null) {
            // DislikeCallback is attached only when a dialog exists. The click listener set next
            // is installed either way, and onDislikeClick ignores a null dialog.
            tTFeedAd.getDislikeDialog(context as Activity)
                .setDislikeInteractionCallback(DislikeCallback())
        }

        // 设置点击事件
        dislikeImage!!.setOnClickListener { v: View? -> onDislikeClick(dislikeDialog, v) }
    }

    // 关闭按钮回调
    class DislikeCallback : TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {
        }

        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        }

        override fun onCancel() {
        }
    }

    // 三小图样式视图创建
    fun createGroupView(convertView: View?, parent: ViewGroup, tTFeedAd: TTFeedAd): View {
        // A null convertView means inflating tt_feed_group and caching its child views. A non-null
        // one must come from this method, since its tag is cast to GroupAdViewHolder and any other
        // holder type throws ClassCastException.
        var convertView = convertView
        val holder: GroupAdViewHolder
        if (convertView == null) {
            holder = GroupAdViewHolder()
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.tt_feed_group, parent, false)

            // 初始化通用视图组件
            holder.titleText = convertView.findViewById<View>(R.id.w) as TextView
            holder.sourceText = convertView.findViewById<View>(R.id.v) as TextView
            holder.descriptionText = convertView.findViewById<View>(R.id.u) as TextView
            holder.firstImage = convertView.findViewById(R.id.h)
            holder.secondImage = convertView.findViewById(R.id.i)
            holder.thirdImage = convertView.findViewById(R.id.j)
            holder.iconImage = convertView.findViewById<View>(R.id.g) as ImageView
            holder.dislikeImage = convertView.findViewById<View>(R.id.f) as ImageView
            holder.actionButton = convertView.findViewById<View>(R.id.t) as Button
            holder.container = convertView.findViewById(R.id.s)
            // Storing the holder as the tag lets later calls with this recycled row skip every
            // findViewById lookup.
            convertView.tag = holder
        } else {
            holder = convertView.tag as GroupAdViewHolder
        }

        // 设置可点击视图列表
        val clickViews = ArrayList<View?>()
        // The three picture views become the ad's click views, in display order.
        clickViews.add(holder.firstImage)
        clickViews.add(holder.secondImage)
        clickViews.add(holder.thirdImage)

        // 绑定通用视图
        bindAdViews(convertView, holder, clickViews, tTFeedAd)

        // 设置三张图片
        val imageList = tTFeedAd.imageList
        // Pictures load only when the list has at least three entries; with fewer, none load. Each
        // of the three must also be non-null and valid on its own, so a list with one invalid
        // entry still fills the other two views.
        if (imageList != null && imageList.size >= 3) {
            val image1 = imageList[0]
            val image2 = imageList[1]
            val image3 = imageList[2]

            // 分别加载三张图片
            if (image1 != null && image1.isValid && holder.firstImage != null) {
                Glide.with(context).load(image1.imageUrl).into(holder.firstImage!!)
            }
            if (image2 != null && image2.isValid && holder.secondImage != null) {
                Glide.with(context).load(image2.imageUrl).into(holder.secondImage!!)
            }
            if (image3 != null && image3.isValid && holder.thirdImage != null) {
                Glide.with(context).load(image3.imageUrl).into(holder.thirdImage!!)
            }
        }

        return convertView
    }

    // 大图样式视图创建

    fun createLargeView(convertView: View?, parent: ViewGroup, tTFeedAd: TTFeedAd): View {
        // Follows the same inflate-or-reuse rule as createGroupView, with LargeAdViewHolder as the
        // required tag type.
        var convertView = convertView
        val holder: LargeAdViewHolder
        if (convertView == null) {
            holder = LargeAdViewHolder()
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.tt_feed_large, parent, false)

            // 初始化视图组件
            holder.titleText = convertView.findViewById<View>(R.id.w) as TextView
            holder.descriptionText = convertView.findViewById<View>(R.id.u) as TextView
            holder.sourceText = convertView.findViewById<View>(R.id.v) as TextView
            holder.mainImage = convertView.findViewById(R.id.k)
            holder.iconImage = convertView.findViewById<View>(R.id.g) as ImageView
            holder.dislikeImage = convertView.findViewById<View>(R.id.f) as ImageView
            holder.actionButton = convertView.findViewById<View>(R.id.t) as Button


            // The logo view is cast to ImageView and throws for any other view type. It is added
            // only when inflating, so a recycled row keeps the logo it was created with.
            val logoImageView = tTFeedAd.adLogoView as ImageView

            holder.container = convertView.findViewById<View>(R.id.s) as RelativeLayout
            addImageToLayout(holder.container, logoImageView)
            convertView.tag = holder
            // Example: a 1080 px screen with 20 dp = 60 px at density 3 gives width 1020 and
            // height 1020 / 1.91 = 534.03, truncated to 534. Sizing runs only on inflation, so
            // recycled rows keep this size.
            val layoutParams = holder.mainImage!!.layoutParams
            layoutParams.width =
                (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 20)).toInt()
            layoutParams.height =
                (layoutParams.width / 1.91f).toInt() // 大图宽高比为1.91，高度=宽度/1.91
        } else {
            holder = convertView.tag as LargeAdViewHolder
        }

        // 设置可点击视图
        val clickViews = ArrayList<View?>()
        clickViews.add(holder.mainImage)

        // 绑定通用视图
        bindAdViews(convertView, holder, clickViews, tTFeedAd)

        // 设置主图（大图只显示一张）
        val imageList = tTFeedAd.imageList
        // Only the first image is used. A null or empty list, or an invalid first entry, leaves
        // the picture view unchanged.
        if (imageList != null && !imageList.isEmpty()) {
            val image = imageList[0]
            if (image != null && image.isValid && holder.mainImage != null) {
                Glide.with(context).load(image.imageUrl).into(holder.mainImage!!)
            }
        }

        return convertView
    }


    // 小图样式视图创建


    fun createSmallView(convertView: View?, parent: ViewGroup, tTFeedAd: TTFeedAd): View {
        var convertView = convertView
        val holder: SmallAdViewHolder
        // Follows the same inflate-or-reuse rule as the other layouts, with SmallAdViewHolder as
        // the required tag type.
        if (convertView == null) {
            holder = SmallAdViewHolder()
            convertView = LayoutInflater.from(context).inflate(R.layout.tt_feed_small, parent, false)

            // 初始化视图组件
            holder.titleText = convertView.findViewById<View>(R.id.w) as TextView
            holder.sourceText = convertView.findViewById<View>(R.id.v) as TextView
            holder.descriptionText = convertView.findViewById<View>(R.id.u) as TextView
            holder.mainImage = convertView.findViewById(R.id.l)
            holder.iconImage = convertView.findViewById<View>(R.id.g) as ImageView
            holder.dislikeImage = convertView.findViewById<View>(R.id.f) as ImageView
            holder.actionButton = convertView.findViewById<View>(R.id.t) as Button


            // Same logo handling as createLargeView: the cast must succeed, and the logo is placed
            // only on inflation.
            val logoImageView = tTFeedAd.adLogoView as ImageView

            holder.container = convertView.findViewById<View>(R.id.s) as RelativeLayout
            addImageToLayout(holder.container, logoImageView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as SmallAdViewHolder
        }

        // 设置可点击视图
        val clickViews = ArrayList<View?>()
        clickViews.add(holder.mainImage)

        // 绑定通用视图
        bindAdViews(convertView, holder, clickViews, tTFeedAd)

        // 设置主图（小图只显示一张）
        val imageList = tTFeedAd.imageList
        // Same single-image rule as the large layout: the first entry must be present and valid,
        // or the view is left unchanged.
        if (imageList != null && !imageList.isEmpty()) {
            val image = imageList[0]
            if (image != null && image.isValid && holder.mainImage != null) {
                Glide.with(context).load(image.imageUrl).into(holder.mainImage!!)
            }
        }

        return convertView
    }

    // 方图样式视图创建
    fun createSquareView(convertView: View?, parent: ViewGroup, tTFeedAd: TTFeedAd): View {
        var convertView = convertView
        val holder: SquareAdViewHolder
        // Follows the same inflate-or-reuse rule, with SquareAdViewHolder as the required tag
        // type.
        if (convertView == null) {
            holder = SquareAdViewHolder()
            convertView = LayoutInflater.from(context).inflate(R.layout.tt_feed_square, parent, false)


            // 初始化视图组件
            holder.titleText = convertView.findViewById<View>(R.id.w) as TextView
            holder.descriptionText = convertView.findViewById<View>(R.id.u) as TextView
            holder.sourceText = convertView.findViewById<View>(R.id.v) as TextView
            holder.mainImage = convertView.findViewById(R.id.m)
            holder.iconImage = convertView.findViewById<View>(R.id.g) as ImageView
            holder.dislikeImage = convertView.findViewById<View>(R.id.f) as ImageView
            holder.actionButton = convertView.findViewById<View>(R.id.t) as Button

            val logoImageView = tTFeedAd.adLogoView as ImageView

            holder.container = convertView.findViewById<View>(R.id.s) as RelativeLayout
            addImageToLayout(holder.container, logoImageView)
            // With the same 1080 px screen and 60 px margin, width and height both become 1020, so
            // the picture area stays square on any screen width.
            val layoutParams = holder.mainImage!!.layoutParams
            layoutParams.width =
                (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 20)).toInt()
            layoutParams.height =
                (layoutParams.width) // 方图高度等于宽度
            convertView.tag = holder
        } else {
            holder = convertView.tag as SquareAdViewHolder
        }

        // 设置可点击视图
        val clickViews = ArrayList<View?>()
        clickViews.add(holder.mainImage)

        // 绑定通用视图
        bindAdViews(convertView, holder, clickViews, tTFeedAd)

        // 设置主图（方图只显示一张）
        val imageList = tTFeedAd.imageList
        if (imageList != null && !imageList.isEmpty()) {
            val image = imageList[0]
            if (image != null && image.isValid && holder.mainImage != null) {
                Glide.with(context).load(image.imageUrl).into(holder.mainImage!!)
            }
        }

        return convertView
    }

    // 方图样式视频广告视图创建
    fun createSquareVideoView(
        convertView: View?,
        parent: ViewGroup,
        tTFeedAd: TTFeedAd
    ): View? {
        var convertView = convertView
        // Any exception, such as a recycled row with a different holder type or a logo that is not
        // an ImageView, is printed and the current convertView is returned. The return type is
        // View? because convertView is still null if inflation itself fails.
        try {
            val holder: SquareVideoAdViewHolder
            if (convertView == null) {
                holder = SquareVideoAdViewHolder()
                convertView = LayoutInflater.from(context)
                    .inflate(R.layout.tt_feed_square_video, parent, false)

                // 初始化视图组件
                holder.titleText = convertView.findViewById<View>(R.id.w) as TextView
                holder.descriptionText = convertView.findViewById<View>(R.id.u) as TextView
                holder.sourceText = convertView.findViewById<View>(R.id.v) as TextView

                holder.adContainer = convertView.findViewById(R.id.n)
                holder.iconImage = convertView.findViewById<View>(R.id.g) as ImageView
                holder.dislikeImage = convertView.findViewById<View>(R.id.f) as ImageView
                holder.actionButton = convertView.findViewById<View>(R.id.t) as Button


                val logoImageView = tTFeedAd.adLogoView as ImageView

                holder.container = convertView.findViewById<View>(R.id.s) as RelativeLayout
                addImageToLayout(holder.container, logoImageView)
                convertView.tag = holder
                // Sized like createSquareView's picture, but applied to the video container, and
                // only when inflating.
                val layoutParams = holder.adContainer!!.layoutParams
                layoutParams.width =
                    (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 20)).toInt()
                layoutParams.height =
                    (layoutParams.width) // 方图高度等于宽度

            } else {
                holder = convertView.tag as SquareVideoAdViewHolder
            }

            // 设置视频广告监听
            tTFeedAd.setVideoAdListener(object : TTFeedAd.VideoAdListener {
                override fun onVideoLoad(ad: TTFeedAd?) {
                }

                override fun onVideoError(errorCode: Int, extraCode: Int) {
                }

                override fun onVideoAdStartPlay(ad: TTFeedAd?) {
                }

                override fun onVideoAdPaused(ad: TTFeedAd?) {
                }

                override fun onVideoAdContinuePlay(ad: TTFeedAd?) {
                }

                override fun onProgressUpdate(current: Long, duration: Long) {
                }

                override fun onVideoAdComplete(ad: TTFeedAd?) {
                }
            })
            Log.e("VideoAdListener", "video ad duration:" + tTFeedAd.videoDuration)

            // 设置可点击视图
            val clickViews = ArrayList<View?>()
            // The video container is the only ad-specific click view; bindAdViews adds the whole
            // row and the action button.
            clickViews.add(holder.adContainer)

            // 绑定通用视图
            bindAdViews(convertView, holder, clickViews, tTFeedAd)

            // 添加视频广告View
            if (holder.adContainer != null) {
                // The ad's video view is moved in only when it has no parent. removeAllViews first
                // clears the previous ad's video from a recycled container. If the view is still
                // attached elsewhere, the container keeps its current content.
                val videoAdView = tTFeedAd.adView
                if (videoAdView != null && videoAdView.parent == null) {
                    holder.adContainer!!.removeAllViews()
                    holder.adContainer!!.addView(videoAdView)
                }
            }
            return convertView
        } catch (e: Exception) {
            e.printStackTrace()
            // The returned row may be only partly bound if the failure came after inflation.
            return convertView
        }
    }

    // 竖图样式视图创建
    fun createVerticalView(convertView: View?, parent: ViewGroup, tTFeedAd: TTFeedAd): View {
        // No container or logo is set up here, so holder.container stays null for this layout.
        var convertView = convertView
        val holder: VerticalAdViewHolder
        if (convertView == null) {
            holder = VerticalAdViewHolder()
            convertView = LayoutInflater.from(context).inflate(R.layout.tt_feed_vertical, parent, false)

            // 初始化视图组件
            holder.titleText = convertView.findViewById<View>(R.id.w) as TextView
            holder.sourceText = convertView.findViewById<View>(R.id.v) as TextView
            holder.descriptionText = convertView.findViewById<View>(R.id.u) as TextView
            holder.mainImage = convertView.findViewById(R.id.o)
            holder.iconImage = convertView.findViewById<View>(R.id.g) as ImageView
            holder.dislikeImage = convertView.findViewById<View>(R.id.f) as ImageView
            holder.actionButton = convertView.findViewById<View>(R.id.t) as Button


            convertView.tag = holder
        } else {
            holder = convertView.tag as VerticalAdViewHolder
        }

        // 设置可点击视图
        val clickViews = ArrayList<View?>()
        clickViews.add(holder.mainImage)

        // 绑定通用视图
        bindAdViews(convertView, holder, clickViews, tTFeedAd)

        // 设置主图（竖图只显示一张）
        val imageList = tTFeedAd.imageList
        if (imageList != null && !imageList.isEmpty()) {
            val image = imageList[0]
            if (image != null && image.isValid && holder.mainImage != null) {
                Glide.with(context).load(image.imageUrl).into(holder.mainImage!!)
            }
        }

        return convertView
    }

    // 视频广告样式视图创建
    fun createVideoView(convertView: View?, parent: ViewGroup, tTFeedAd: TTFeedAd): View? {
        var convertView = convertView
        // Same flow as createSquareVideoView, including the catch-all that returns the possibly
        // null convertView. The difference is that the video container keeps the size the layout
        // gives it.
        try {
            val holder: VideoAdViewHolder
            if (convertView == null) {
                holder = VideoAdViewHolder()
                convertView = LayoutInflater.from(context)
                    .inflate(R.layout.tt_feed_video, parent, false)

                // 初始化视图组件
                holder.titleText = convertView.findViewById<View>(R.id.w) as TextView
                holder.descriptionText = convertView.findViewById<View>(R.id.u) as TextView
                holder.sourceText = convertView.findViewById<View>(R.id.v) as TextView
                holder.adContainer = convertView.findViewById(R.id.p)
                holder.iconImage = convertView.findViewById<View>(R.id.g) as ImageView
                holder.dislikeImage = convertView.findViewById<View>(R.id.f) as ImageView
                holder.actionButton = convertView.findViewById<View>(R.id.t) as Button


                val logoImageView = tTFeedAd.adLogoView as ImageView

                holder.container = convertView.findViewById<View>(R.id.s) as RelativeLayout
                addImageToLayout(holder.container, logoImageView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as VideoAdViewHolder
            }

            // 设置视频广告监听
            tTFeedAd.setVideoAdListener(object : TTFeedAd.VideoAdListener {
                override fun onVideoLoad(ad: TTFeedAd?) {
                }

                override fun onVideoError(errorCode: Int, extraCode: Int) {
                }

                override fun onVideoAdStartPlay(ad: TTFeedAd?) {
                }

                override fun onVideoAdPaused(ad: TTFeedAd?) {
                }

                override fun onVideoAdContinuePlay(ad: TTFeedAd?) {
                }

                override fun onProgressUpdate(current: Long, duration: Long) {
                }

                override fun onVideoAdComplete(ad: TTFeedAd?) {
                }
            })
            Log.e("VideoAdListener", "video ad duration:" + tTFeedAd.videoDuration)

            // 设置可点击视图
            val clickViews = ArrayList<View?>()
            clickViews.add(holder.adContainer)

            // 绑定通用视图
            bindAdViews(convertView, holder, clickViews, tTFeedAd)

            // 添加视频广告View
            if (holder.adContainer != null) {
                val videoAdView = tTFeedAd.adView
                if (videoAdView != null && videoAdView.parent == null) {
                    holder.adContainer!!.removeAllViews()
                    holder.adContainer!!.addView(videoAdView)
                }
            }
            return convertView
        } catch (e: Exception) {
            e.printStackTrace()
            return convertView
        }
    }

    /**
     * Private companion members are still reachable from the class, which is how the click lambda
     * in setupDislike calls onDislikeClick.
     */
    companion object {
        // 关闭按钮点击事件
        private fun onDislikeClick(dislikeDialog: TTAdDislike?, view: View?) {
            // With a null dialog the click does nothing, so the dislike view stays clickable but
            // inert.
            if (dislikeDialog != null) {
                dislikeDialog.showDislikeDialog()
            }
        }
    }
}
