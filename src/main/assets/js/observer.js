function () {
	var tries = 0;
	var timer = setInterval(function () {
		var box = document.getElementById('tta_output_ta') || document.querySelector('.tta_outtxt');
		var text = box ? (box.value || box.innerText || box.textContent || '').trim() : '';
		if (text && text != '...') {
			clearInterval(timer);
			location.href = 'dbevent://onDivContentChange&' + encodeURIComponent(text);
		} else if (++tries > 45) {
			clearInterval(timer);
		}
	}, 100);
}
