package com.alvavan.penglife.ui.picselect.fragment;

/**
 * 没有使用的占位
 */
class UnusedStub {
}
