# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnExtras PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
lblArtikelName LabelWrapper pnExtras 10 10 95%x 40
txtExtras EditTextWrapper pnExtras 10 55 95%x 80
pnTextNavi PanelWrapper pnExtras 0 145 100%x 40
pnButton PanelWrapper pnExtras 10 235 95%x 30%y
