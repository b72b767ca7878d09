<script type="text/javascript">
// Appended to an activity's HTML: each picture is fetched through the app (JsBridge.loadImage),
// which hands the local file back by its index (showImage).
var images = document.getElementsByTagName("img");
for (var i = 0; i < images.length; i++) {
	var url = images[i].getAttribute("src");
	images[i].removeAttribute("src");
	window.JavaScriptInterface.loadImage(url, i);
}
function showImage(index, path) {
	images[index].setAttribute("src", path);
}
</script>
