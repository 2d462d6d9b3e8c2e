package theme

/** How a rating bar draws its items. Default draws the given empty and filled images as they are. */
enum class RatingStyle {
    Default
}
