/*
 * Declares an empty CommentForm class with no members or behavior.
 */
package com.syvotra.android.leanhub.form

class CommentForm
