function () {
	var tries = 0;
	var timer = setInterval(function () {
		var box = document.querySelector('span[jsname="W297wb"]') || document.querySelector('.tlid-translation') || document.querySelector('.translation');
		var text = box ? (box.innerText || box.textContent || '').trim() : '';
		if (text) {
			clearInterval(timer);
			location.href = 'dbevent://onLoaded&' + encodeURIComponent(text);
		} else if (++tries > 45) {
			clearInterval(timer);
		}
	}, 100);
}
