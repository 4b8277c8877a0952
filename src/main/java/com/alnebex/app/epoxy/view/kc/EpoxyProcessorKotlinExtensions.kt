/*
 * Adds one Epoxy model to a ModelCollector per call, one function per view model in this package,
 * so a controller can write a call such as courseItemView { ... } instead of building and adding
 * the model by hand. Each function makes a new instance of the underscore-suffixed model class and
 * runs the caller's lambda on it through apply, with the instance seen as the matching Builder
 * type. The model then goes to add. Every function follows the same create, configure, add order,
 * so the collector only ever receives a model after the caller has set its attributes.
 */
package com.alnebex.app.epoxy.view.kc

import com.airbnb.epoxy.ModelCollector

/**
 * The lambda's receiver is the new BookReplyItemView_ seen as a BookReplyItemViewBuilder, so that
 * class must implement the builder for this to compile. If the lambda sets nothing, the model is
 * still added with its default attribute values. If the lambda throws, add is never reached and
 * nothing is added.
 */
fun ModelCollector.bookReplyItemView(modelInitializer: BookReplyItemViewBuilder.() -> Unit) {
    add(BookReplyItemView_().apply(modelInitializer))
}

fun ModelCollector.courseChatItemView(modelInitializer: CourseChatItemViewBuilder.() -> Unit) {
    add(CourseChatItemView_().apply(modelInitializer))
}

fun ModelCollector.courseDetailsView(modelInitializer: CourseDetailsViewBuilder.() -> Unit) {
    add(CourseDetailsView_().apply(modelInitializer))
}

fun ModelCollector.courseIconItemView(modelInitializer: CourseIconItemViewBuilder.() -> Unit) {
    add(CourseIconItemView_().apply(modelInitializer))
}

/**
 * A new model is created on every call, so calling this twice in one build adds two separate
 * models. Any id or key that tells them apart must be set inside the lambda.
 */
fun ModelCollector.courseItemDetailsView(modelInitializer: CourseItemDetailsViewBuilder.() -> Unit) {
    add(CourseItemDetailsView_().apply(modelInitializer))
}

fun ModelCollector.courseItemView(modelInitializer: CourseItemViewBuilder.() -> Unit) {
    add(CourseItemView_().apply(modelInitializer))
}

fun ModelCollector.courseLabelItemListView(modelInitializer: CourseLabelItemListViewBuilder.() -> Unit) {
    add(CourseLabelItemListView_().apply(modelInitializer))
}

fun ModelCollector.courseMenuNewView(modelInitializer: CourseMenuNewViewBuilder.() -> Unit) {
    add(CourseMenuNewView_().apply(modelInitializer))
}

fun ModelCollector.courseMenuView(modelInitializer: CourseMenuViewBuilder.() -> Unit) {
    add(CourseMenuView_().apply(modelInitializer))
}

fun ModelCollector.courseMoreReviewView(modelInitializer: CourseMoreReviewViewBuilder.() -> Unit) {
    add(CourseMoreReviewView_().apply(modelInitializer))
}

fun ModelCollector.courseNewItemListView(modelInitializer: CourseNewItemListViewBuilder.() -> Unit) {
    add(CourseNewItemListView_().apply(modelInitializer))
}

fun ModelCollector.coursePinTuanView(modelInitializer: CoursePinTuanViewBuilder.() -> Unit) {
    add(CoursePinTuanView_().apply(modelInitializer))
}

fun ModelCollector.courseReplyItemView(modelInitializer: CourseReplyItemViewBuilder.() -> Unit) {
    add(CourseReplyItemView_().apply(modelInitializer))
}

fun ModelCollector.courseReviewItemView(modelInitializer: CourseReviewItemViewBuilder.() -> Unit) {
    add(CourseReviewItemView_().apply(modelInitializer))
}

fun ModelCollector.courseTopNewView(modelInitializer: CourseTopNewViewBuilder.() -> Unit) {
    add(CourseTopNewView_().apply(modelInitializer))
}

fun ModelCollector.courseTopView(modelInitializer: CourseTopViewBuilder.() -> Unit) {
    add(CourseTopView_().apply(modelInitializer))
}

/**
 * The leading lower-case k comes from the KCChapterView class name. The model added here is the
 * one that builds the chapter tree from its bean list and reports clicks through its block
 * attribute.
 */
fun ModelCollector.kCChapterView(modelInitializer: KCChapterViewBuilder.() -> Unit) {
    add(KCChapterView_().apply(modelInitializer))
}

fun ModelCollector.kCItemView(modelInitializer: KCItemViewBuilder.() -> Unit) {
    add(KCItemView_().apply(modelInitializer))
}

fun ModelCollector.kCMenuView(modelInitializer: KCMenuViewBuilder.() -> Unit) {
    add(KCMenuView_().apply(modelInitializer))
}

fun ModelCollector.kCTopView(modelInitializer: KCTopViewBuilder.() -> Unit) {
    add(KCTopView_().apply(modelInitializer))
}

/**
 * This is the same pattern as every function above: the ScanMoreView_ model is configured by the
 * lambda first and is only handed to the collector afterwards.
 */
fun ModelCollector.scanMoreView(modelInitializer: ScanMoreViewBuilder.() -> Unit) {
    add(ScanMoreView_().apply(modelInitializer))
}
