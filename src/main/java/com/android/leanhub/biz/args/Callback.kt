package com.android.leanhub.biz.args
